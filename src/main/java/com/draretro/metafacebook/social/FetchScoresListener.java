/*
 * Forwards a scores reply to the game as event 774: an empty payload on error, otherwise the
 * reply's data array as JSON text.
 */
package com.draretro.metafacebook.social;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.draretro.metafacebook.MetaFacebook;

import org.json.JSONArray;

class FetchScoresListener implements Request.Callback {

	final FetchScoresTask owner;
	final Session session;

	FetchScoresListener(FetchScoresTask _owner, final Session session) {
		owner = _owner;
		this.session = session;
	}

	public void onCompleted(Response response) {
		if (response.getError() != null) {
			MetaFacebook.invokeGameInMainLooper(774, "");
		} else {
			// If another session became active while the request ran, the reply is dropped and no
			// event is sent.
			if (session == Session.getActiveSession()) {
				Object data = response.getGraphObject().getProperty("data");
				MetaFacebook.invokeGameInMainLooper(774, ((JSONArray) data).toString());
			}
		}
	}
}
