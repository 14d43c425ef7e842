/*
 * Handles the answer to the user request started by a UserFacebook, filling that instance's id and
 * name.
 */
package com.draretro.metafacebook.social;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;

class MeRequestCallback implements Request.GraphUserCallback {
	final UserFacebook owner;

	MeRequestCallback(UserFacebook _owner) {
		owner = _owner;
	}

	/**
	 * Keeps the user's id and name and marks the user logged in; an error changes nothing.
	 */
	public void onCompleted(GraphUser user, Response response) {
		if (user != null) {
			owner.userId = user.getId();
			owner.userName = user.getName();
			// loggedIn is static, so it is shared by every UserFacebook. It is set after the id
			// and name, so a reader that sees true finds both already filled.
			UserFacebook.loggedIn = true;
		} else {
			UserFacebook.logDebug("me request failed: " + response.getError().getErrorMessage());
		}
	}
}
