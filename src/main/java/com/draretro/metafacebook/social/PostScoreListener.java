/*
 * Reports the score POST to the game as event 775: "false" if the response has an error, "true"
 * otherwise.
 */
package com.draretro.metafacebook.social;

import com.facebook.Request;
import com.facebook.Response;
import com.draretro.metafacebook.MetaFacebook;

class PostScoreListener implements Request.Callback {
	final PostScoreTask task;
	PostScoreListener(PostScoreTask _task){
		task = _task;
	}
	public void onCompleted(Response response) {
		if (response.getError() != null) {
			MetaFacebook.invokeGameInMainLooper(775, "false");
		} else {
			MetaFacebook.invokeGameInMainLooper(775, "true");
		}
	}
}
