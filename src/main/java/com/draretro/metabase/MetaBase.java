/*
 * Static state shared by the ad and Facebook code. init must run first: it stores the Activity,
 * builds a Handler on the main Looper and reads both ad frequencies from the online params.
 * invokeGame then posts events through that Handler.
 */
package com.draretro.metabase;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.draretro.metabase.config.MetaConfig;

/**
 * Keeps the game's Activity, its callback and the ad frequencies; events for the game are posted to
 * the main Looper.
 */
public class MetaBase {
	// == ad counters and frequencies, read and written by MetaAds; a frequency of 0 turns its ads off
	public static int puaseTimes, setPuaseTimes, overTimes, setOverTimes;

	private static Activity activity;
	private static Handler handler;
	private static UnityCallBack unityCallBack;

	public static void init(Activity _activity) {
		activity = _activity;
		// The Handler is bound to the main Looper whatever thread init runs on, so posted events
		// always run on the UI thread.
		handler = new Handler(Looper.getMainLooper());
		// Each call reads the frequencies again, so calling init a second time picks up changed
		// params.
		setPuaseTimes = toTimes(MetaConfig.getMetaParam(activity, "setPuaseTimes"));
		setOverTimes = toTimes(MetaConfig.getMetaParam(activity, "setOverTimes"));
	}

	private static int toTimes(String value) {
		// A missing or empty param gives 0, and "2" gives 2. Text that is not an integer makes
		// parseInt throw NumberFormatException out of init.
		return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
	}

	public static Activity getActivity() {
		return activity;
	}

	public static void setUnityCallBack(UnityCallBack callBack) {
		unityCallBack = callBack;
	}

	public static UnityCallBack getUnityCallBack() {
		return unityCallBack;
	}

	public static void invokeGame(Runnable event) {
		handler.post(event);
	}
}
