/*
 * Session status callback that only logs: each state change at debug level with the session's
 * current permissions, plus the exception message at error level when one is passed.
 */
package com.draretro.metafacebook;

import android.util.Log;

import com.facebook.Session;
import com.facebook.SessionState;

final class SessionStatusLogger implements Session.StatusCallback {

	@Override
	public void call(Session session, SessionState state, Exception exception) {
		Log.d("MetaSDK","Session state changed: "+ state + "  permissions: "+session.getPermissions());
		if (exception != null)
			Log.e("MetaSDK","UiLifecycleHelper exception: "+ exception.getMessage());
	}

}
