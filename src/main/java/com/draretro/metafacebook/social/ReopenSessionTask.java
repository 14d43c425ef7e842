/*
 * Reopens the active session for reading: a session neither opened nor closed is opened in place;
 * any other gets a new active session with login UI.
 */
package com.draretro.metafacebook.social;

import com.facebook.Session;

class ReopenSessionTask implements Runnable{
	UserFacebook user;
	public void run(){		
		Session session = Session.getActiveSession();
		if (!session.isOpened() && !session.isClosed()) {
			Session.OpenRequest request = new Session.OpenRequest(UserFacebook.activity);
			request.setCallback(user.sessionCallback);
			session.openForRead(request);
		} else {
			Session.openActiveSession(UserFacebook.activity, true, user.sessionCallback);
		}
	}
}
