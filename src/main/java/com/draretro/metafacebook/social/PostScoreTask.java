/*
 * Posts a score string, unchanged, to the owner's user scores edge asynchronously;
 * PostScoreListener reports the outcome.
 */
package com.draretro.metafacebook.social;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;

class PostScoreTask implements Runnable{
	final UserFacebook owner;
	final String score;
	
	PostScoreTask(UserFacebook _owner, String _score){
		owner = _owner;
		score = _score;
		
	}
	public void run(){
		final Session session = Session.getActiveSession();
		final Bundle scoreBundle = new Bundle();
		scoreBundle.putString("score", score);
		// With userId "42" and score "1500" this sends POST "42/scores" with score=1500.
		final Request req = new Request(session, owner.userId + "/scores", scoreBundle, HttpMethod.POST,
				new PostScoreListener(this));
		Request.executeBatchAsync(req);
	}
	
}
