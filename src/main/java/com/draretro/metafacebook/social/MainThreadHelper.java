/*
 * Runs the social tasks on the main thread through one main-Looper Handler, created by the first
 * setContext call.
 */
package com.draretro.metafacebook.social;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MainThreadHelper {
	protected static Context context = null;
	protected static Handler handler = null;
	
	public static void setContext(Context ctx) {
		context = ctx;
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
	}
	
	public static void post(Runnable r) {
		if (handler != null) {
			handler.post(r);
		} else {
			// With no Handler, a Runnable runs only if context is an Activity; otherwise it is
			// dropped silently.
			if (context != null && context instanceof Activity) {
				Activity a = (Activity) context;
				a.runOnUiThread(r);
			}
		}
	}
}
