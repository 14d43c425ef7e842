/*
 * Starts an asynchronous Graph GET of a user's scores limited to the score and user fields;
 * FetchScoresListener handles the reply.
 */
package com.draretro.metafacebook.social;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;

class FetchScoresTask implements Runnable{
	final UserFacebook owner;
	final String userId;
	
	FetchScoresTask(UserFacebook _owner, String _userId){
		owner = _owner;
		userId = _userId;
	}
	
	public void run(){
		final Session session = Session.getActiveSession();
		final Bundle fetchScoreBundle = new Bundle();
		fetchScoreBundle.putString("fields", "score,user");

		// == get all scores
		final Request req = new Request(session, userId + "/scores", fetchScoreBundle, HttpMethod.GET, new FetchScoresListener(this, session));
		// For userId "42" the path is "42/scores"; the call returns at once and the listener runs
		// later.
		Request.executeBatchAsync(req);
	}
}
