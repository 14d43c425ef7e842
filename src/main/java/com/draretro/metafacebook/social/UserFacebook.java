/*
 * Holds the login state and user data for the game and exposes login, logout, score, achievement
 * and profile picture calls, most of which only post a task via MainThreadHelper. Those tasks read
 * this object's static activity, sessionCallback, userId, requestQueue and pictureCache, so the
 * constructor must run first: it stores the Activity, starts the Volley queue and attaches
 * sessionCallback to the active session, creating one if none exists.
 */
package com.draretro.metafacebook.social;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.facebook.LoggingBehavior;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.Settings;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class UserFacebook implements LoginHandler {
	// == debug
	private static boolean logEnabled = true;

	// == permission
	static final List KNOWN_PERMISSIONS = Arrays.asList("publish_actions", "user_friends", "public_profile");

	/**
	 * Static, so shared by all instances; logout resets it and isLoggedIn returns it.
	 */
	static boolean loggedIn = false;

	private static Session session = null;

	Session.StatusCallback sessionCallback = new UserSessionCallback(this);

	// == Activity for Session use
	static Activity activity;
	private static LoginHandler instance = null;

	RequestQueue requestQueue;
	
	String userId = "";
	String userName = "";
	/**
	 * Maps user id to cached picture file path; filled asynchronously, so getPicturePath returns
	 * null for an id until its file is saved.
	 */
	HashMap pictureCache;
	/**
	 * @param activity
	 * 		        The Activity used for Session requests
	 */
	public UserFacebook(final Context activity) {
		// == keep reference to activity who initializes UserFacebook.
		UserFacebook.activity = (Activity) activity;
		pictureCache = new HashMap();
		// ProfilePictureTask adds its image downloads to this queue.
		requestQueue = Volley.newRequestQueue(activity);
		instance = this;
		// Access tokens are included in SDK logging output of debuggable builds only.
		if ((activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
			Settings.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS);

		// == check existing session
		session = Session.getActiveSession();
		if (session == null) {
			// == start a new session
			session = new Session(activity);
			Session.setActiveSession(session);
			// CREATED_TOKEN_LOADED means a cached token was found, so the new session is opened
			// for read at once; other new sessions are not opened until login is called.
			if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
				session.openForRead(new Session.OpenRequest((Activity) activity).setCallback(sessionCallback));
			}
		} else {
			session.addCallback(sessionCallback); 
		}

	}

	final void onSessionStateChanged(Session session, SessionState state, Exception exception) {
		// Only an opened session triggers the me request; MeRequestCallback handles its reply.
		if(session != null && session.isOpened()){
			Request.newMeRequest(session, new MeRequestCallback(this)).executeAsync();
		}
	}

	protected static void logDebug(String str) {
		if (logEnabled)
			Log.d("UserFacebook", str);
	}


	/**
	 * Returns 32 uppercase hex characters from s.getBytes() in the platform default charset, or
	 * null if hashing throws.
	 */
	public static final String md5(final String s) {
		final char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
		try {
			// Create MD5 Hash
			byte[] bytes = s.getBytes();
			MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
			digest.update(bytes);
			byte bytesRet[] = digest.digest();

			// Create Hex String
			int j = bytesRet.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = bytesRet[i];
				// The byte is sign-extended before the shift, so the mask matters: 0xAB (-85)
				// becomes 0xFFFFFFAB, >>> 4 gives 0x0FFFFFFA, and & 0xf keeps 10, emitting 'A',
				// then 'B'.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getUserId(){
		return userId;
	}

	@SuppressLint("NewApi")
	public void loadProfilePicture(final Context activity, final String userId) {

		MainThreadHelper.post(new ProfilePictureTask(this, userId, activity));
	}

	public String getPicturePath(String userId){
		return (String)pictureCache.get(userId);
	}

	// == return current user.
	public String getUserName() {
		return userName;
	}

	public void login(final String permissionsStr) {
		MainThreadHelper.post(new LoginTask(this, permissionsStr));
	}

	public void logout() {
		final Session session = Session.getActiveSession();
		// Only a session not yet closed is closed with its token cache cleared; otherwise loggedIn
		// is left as it is.
		if (!session.isClosed()) {
			session.closeAndClearTokenInformation();
			loggedIn = false;
		}
	}

	public void postScore(final String score) {
		MainThreadHelper.post(new PostScoreTask(this, score));
	}

	public void postAchievement(final String achievement) {
		MainThreadHelper.post(new PostAchievementTask(this, achievement));
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public void fetchScores(final String userid) {
		MainThreadHelper.post(new FetchScoresTask(this, userid));
	}

}
