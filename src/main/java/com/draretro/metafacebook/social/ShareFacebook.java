/*
 * Sharing entry point: each public method posts a task to the main thread via MainThreadHelper.
 * The constructor stores the Activity in a static field read by FeedDialogTask and SharePhotoTask,
 * so it must run before those tasks. Feed and photo sharing do nothing, and send no event, when no
 * network is available; app requests skip that check.
 */
package com.draretro.metafacebook.social;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.draretro.metafacebook.MetaFacebook;

import java.util.Hashtable;

public class ShareFacebook implements ShareHandler{
	// == debug
	private static boolean logEnabled = true;
	static Activity activity = null;
	private static ShareHandler instance = null;

	public ShareFacebook(final Context activity) {
		// == keep reference to activity who initializes ShareFacebook.
		ShareFacebook.activity = (Activity) activity;
		instance = this;
	}

	protected static void logDebug(String str) {
		if (logEnabled)
			Log.d("ShareFacebook", str);
	}

	protected static void logError(String str, Exception e) {
		Log.e("ShareFacebook", str, e);
		e.printStackTrace();
	}

	// == check network status
	private boolean isNetworkAvailable() {
		boolean hasNet;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) activity
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
			// A null NetworkInfo means no active network; an exception while querying also counts
			// as offline.
			hasNet = (activeNetworkInfo == null) ? false : activeNetworkInfo.isAvailable();
		} catch (Exception e) {
			logError("Fail to check network status", e);
			hasNet = false;
		}
		logDebug("NetWork reachable : " + hasNet);
		return hasNet;
	}

	public void sendAppRequest(Context activity) {
		MainThreadHelper.post(new AppRequestTask(this, activity));
	}

	// == share feed to Facebook
	public void share(final Hashtable params) {
		logDebug("share invoked " + params.toString());

		if (isNetworkAvailable()) {
			MainThreadHelper.post(new FeedDialogTask(this, params));
		}
	}

	// == share photo to facebook

	public void sharePhoto(final Hashtable params) {

		if (isNetworkAvailable()) {
			// The callback is registered before posting, even if the task then finds photo sharing
			// unavailable.
			MetaFacebook.setDialogCallback(new ShareDialogCallback(this));
			MainThreadHelper.post(new SharePhotoTask(this, params));
		}
	}
}
