/*
 * Volley calls this when a ProfilePictureTask's download fails. The log line names that task's
 * user id under the tag UserFacebook, and UserFacebookTest waits for exactly that message.
 */
package com.draretro.metafacebook.social;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Logs a failed picture download; the picture's path stays out of the cache.
 */
class ProfilePictureErrorListener implements Response.ErrorListener {
	final ProfilePictureTask owner;

	ProfilePictureErrorListener(ProfilePictureTask _owner) {
		owner = _owner;
	}

	public void onErrorResponse(VolleyError error) {
		Log.e("UserFacebook", "Fail to load picture of " + owner.userId, error);
	}
}
