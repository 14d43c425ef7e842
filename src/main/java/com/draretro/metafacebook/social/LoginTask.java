/*
 * Logs in, or asks for more permissions, for a comma-separated permission list, picking one of
 * four paths by the active session's state; every request it starts reports to the owner's
 * sessionCallback.
 */
package com.draretro.metafacebook.social;

import com.facebook.Session;

import java.util.Arrays;

class LoginTask implements Runnable {
	final UserFacebook owner;
	final String permissions;

	LoginTask(UserFacebook _owner, String permissions) {
		owner = _owner;
		this.permissions = permissions;
	}

	public void run() {
		// Splitting keeps spaces, so "user_friends, public_profile" yields " public_profile",
		// which matches no known permission.
		String permissionsArray[] = permissions.split(",");
		boolean publishPermission = false;
		for (int i = 0; i < permissionsArray.length; i++) {
			// Any listed permission, not only publish_actions, selects the publish variants below.
			if (UserFacebook.KNOWN_PERMISSIONS.contains(permissionsArray[i])) {
				publishPermission = true;
				break;
			}
		}
		
		Session session = Session.getActiveSession();
		if (session.isOpened()) {
			// == session already opened.
			if (session.getPermissions().containsAll(Arrays.asList(permissionsArray))) {
				UserFacebook.logDebug("login called when use is already connected");
			} else {
				final Session.NewPermissionsRequest req = new Session.NewPermissionsRequest(
						UserFacebook.activity, Arrays.asList(permissionsArray));
				req.setCallback(owner.sessionCallback);
				// == need additional permissions
				if (publishPermission) {
					session.requestNewPublishPermissions(req);
				} else {
					session.requestNewReadPermissions(req);
				}
			}
		} else {
			if (!session.isClosed()) {
				// == no session
				Session.OpenRequest request = new Session.OpenRequest(UserFacebook.activity);
				request.setCallback(owner.sessionCallback);
				request.setPermissions(Arrays.asList(permissionsArray));
				if (publishPermission) {
					session.openForPublish(request);
				} else {
					session.openForRead(request);
				}
			} else {
				// A closed session is replaced by a new active session opened with login UI; the
				// requested permissions are not passed here.
				Session.openActiveSession(UserFacebook.activity, true, owner.sessionCallback);
			}
		}
	}
}
