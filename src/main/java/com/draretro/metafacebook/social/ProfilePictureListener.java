package com.draretro.metafacebook.social;

import android.graphics.Bitmap;

import com.android.volley.Response;

import java.io.FileOutputStream;

class ProfilePictureListener implements Response.Listener{
	final ProfilePictureTask owner;
	final String filePath;
	ProfilePictureListener(ProfilePictureTask pef, String _filePath){
		owner = pef;
		filePath = _filePath;
	}
	/**
	 * Writes a PNG, for which the quality value 90 is ignored. On any failure the path is not
	 * added to the cache.
	 */
	public void saveBitmap(Bitmap bitmap) {
		try {
			FileOutputStream fOutputStream = new FileOutputStream(filePath);
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, fOutputStream);
			fOutputStream.flush();
			fOutputStream.close();
			owner.owner.pictureCache.put(owner.userId, filePath);
		} catch (Exception e) {
			e.printStackTrace();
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
