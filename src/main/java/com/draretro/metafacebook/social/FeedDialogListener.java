/*
 * Reports the web feed dialog result as event 771: "false" for any error, cancellation included,
 * and "true" otherwise, without inspecting the returned values.
 */
package com.draretro.metafacebook.social;

import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.widget.WebDialog;
import com.draretro.metafacebook.MetaFacebook;

class FeedDialogListener implements WebDialog.OnCompleteListener{
	final FeedDialogTask task;
	FeedDialogListener(FeedDialogTask _task){
		task = _task;
	}
	public void onComplete(Bundle values, FacebookException error) {
		// == notify the game
		if (error != null) {
			MetaFacebook.invokeGameInMainLooper(771, "false");
		} else {
			MetaFacebook.invokeGameInMainLooper(771, "true");
		}
	}
}
