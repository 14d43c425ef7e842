/*
 * Keeps one UiLifecycleHelper and one dialog callback for the whole process. init must run before
 * track or onActivityResult uses the helper. Events for the game go through MetaBase.invokeGame,
 * so MetaBase.init must come first as well.
 */
package com.draretro.metafacebook;

import android.app.Activity;
import android.content.Intent;

import com.draretro.metabase.MetaBase;
import com.draretro.metafacebook.social.MainThreadHelper;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;

public class MetaFacebook {

	/**
	 * Implemented in native code; the game side receives the event id and its string arguments.
	 */
	public static native String invokeGame(int eventId, String eventArgs);

	private static UiLifecycleHelper uiHelper;
	private static FacebookDialog.Callback dialogCallback;

	public static void invokeGameInMainLooper(final int eventId, final String eventArgs) {
		// Wraps the pair in a GameEventRunnable and posts it, so the game receives it later on the
		// main thread rather than on the caller's thread.
		MetaBase.invokeGame(new GameEventRunnable(eventId, eventArgs));
	}

	public static void init(Activity activity) {
		MainThreadHelper.setContext(activity);
		uiHelper = new UiLifecycleHelper(activity, new SessionStatusLogger());
	}

	/**
	 * Replaces any earlier callback; only one is kept at a time.
	 */
	public static void setDialogCallback(FacebookDialog.Callback callback) {
		dialogCallback = callback;
	}

	/**
	 * Registers the native dialog's pending call with the helper, so a later onActivityResult can
	 * match the result to it.
	 */
	public static void track(FacebookDialog.PendingCall pendingCall) {
		uiHelper.trackPendingDialogCall(pendingCall);
	}

	/**
	 * Forwarded by the host Activity, so a native dialog's result reaches the callback set last.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		uiHelper.onActivityResult(requestCode, resultCode, data, dialogCallback);
	}
}
