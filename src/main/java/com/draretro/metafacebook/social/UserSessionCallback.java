/*
 * Forwards every session state change, with any exception, to its UserFacebook's
 * onSessionStateChanged, so all session handling stays in that class.
 */
package com.draretro.metafacebook.social;

import com.facebook.Session;
import com.facebook.SessionState;

class UserSessionCallback implements Session.StatusCallback {
	final UserFacebook owner;

	UserSessionCallback(UserFacebook _owner) {
		owner = _owner;
	}

	public void call(Session session, SessionState state, Exception exception) {
		owner.onSessionStateChanged(session, state, exception);
	}
}
