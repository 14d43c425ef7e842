package com.draretro.metafacebook.social;

import android.graphics.Bitmap;

import com.android.volley.Response;

import java.io.File;
import java.io.FileOutputStream;

class ProfilePictureListener implements Response.Listener{
	final ProfilePictureTask owner;
	final String filePath;
	ProfilePictureListener(ProfilePictureTask _owner, String _filePath){
		owner = _owner;
		filePath = _filePath;
	}
	/**
	 * Writes a PNG, for which the quality value 90 is ignored. On any failure the path is not
	 * added to the cache, and the partial file is closed and deleted.
	 */
	public void saveBitmap(Bitmap bitmap) {
		FileOutputStream fOutputStream = null;
		try {
			fOutputStream = new FileOutputStream(filePath);
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, fOutputStream);
			fOutputStream.flush();
			fOutputStream.close();
			owner.owner.pictureCache.put(owner.userId, filePath);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (fOutputStream != null)
					fOutputStream.close();
			} catch (Exception closeFailed) {
			}
			new File(filePath).delete();
		}
	}
	
	/**
	 * ImageRequest delivers the decoded image as a Bitmap.
	 */
	public void onResponse(Object response) {
		Bitmap bitmap = (Bitmap) response;
		// == save bitmap to file
		saveBitmap(bitmap);
	}
}
