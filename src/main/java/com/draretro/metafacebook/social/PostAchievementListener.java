/*
 * Reports the achievement POST to the game as event 776: "false" if the response has an error,
 * "true" otherwise.
 */
package com.draretro.metafacebook.social;

import com.facebook.Request;
import com.facebook.Response;
import com.draretro.metafacebook.MetaFacebook;

class PostAchievementListener implements Request.Callback{
	final PostAchievementTask task;
	PostAchievementListener(PostAchievementTask _task){
		task = _task;
	}

	public void onCompleted(Response response) {
		if (response.getError() != null) {
			MetaFacebook.invokeGameInMainLooper(776, "false");
		} else {
			MetaFacebook.invokeGameInMainLooper(776, "true");
		}
	}
}
