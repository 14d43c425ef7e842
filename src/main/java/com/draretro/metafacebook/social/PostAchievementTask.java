/*
 * Posts one achievement to the owner's user achievements edge asynchronously;
 * PostAchievementListener reports the outcome.
 */
package com.draretro.metafacebook.social;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;

class PostAchievementTask implements Runnable{
	final UserFacebook owner;
	final String achievement;
	
	PostAchievementTask(UserFacebook _owner, String _achievement){
		owner = _owner;
		achievement = _achievement;
	}
	
	public void run(){
		final Session session = Session.getActiveSession();
		final Bundle achievementBundle = new Bundle();
		achievementBundle.putString("achievements", achievement);
		// userId starts empty in UserFacebook, so before it is assigned the path is just
		// "/achievements".
		final Request req = new Request(session, owner.userId + "/achievements", achievementBundle, HttpMethod.POST,
				new PostAchievementListener(this));
		Request.executeBatchAsync(req);
	}
}
