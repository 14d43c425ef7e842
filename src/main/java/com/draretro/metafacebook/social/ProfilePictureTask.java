/*
 * Caches a user's 256x256 profile picture as a file and records its path in the owner's
 * pictureCache. A file already on disk is recorded at once; otherwise the image is queued on the
 * owner's Volley queue and ProfilePictureListener saves and records it later.
 */
package com.draretro.metafacebook.social;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageRequest;

import java.io.File;

class ProfilePictureTask implements Runnable{
	final UserFacebook owner;
	final String userId;
	final Context context;
	
	ProfilePictureTask(UserFacebook _owner, String _userId, Context _context){
		owner = _owner;
		userId = _userId;
		context = _context;
	}
	
	public void run(){
		String userImgUrl = "http://graph.facebook.com/" + userId + "/picture?width=256&height=256";
		String cacheDir = context.getCacheDir().getPath() + "/metaCache/";
		File dir = new File(cacheDir);
		if (!dir.exists()) {
			new File(cacheDir).mkdir();
		}
		// The name is the uppercase hex MD5 of the id, so each id has one fixed file.
		String filePath = cacheDir + UserFacebook.md5(userId);
		File tempFile = new File(filePath);
		if (!tempFile.exists()) {
			// == load image from url. Load image as Bitmap
			ImageRequest imgReq = new ImageRequest(userImgUrl,
					new ProfilePictureListener(this, filePath), 0, 0, Bitmap.Config.ARGB_8888, new ProfilePictureErrorListener(this));
			owner.requestQueue.add(imgReq);
		} else {
			owner.pictureCache.put(userId, filePath);
		}
	}
}
