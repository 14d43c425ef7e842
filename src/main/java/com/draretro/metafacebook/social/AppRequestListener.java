/*
 * Reports the app-request web dialog result to the game as one event 772: a JSON array of
 * recipient ids when a request id came back, otherwise an empty string.
 */
package com.draretro.metafacebook.social;

import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.WebDialog;
import com.draretro.metafacebook.MetaFacebook;

import org.json.JSONArray;

class AppRequestListener implements WebDialog.OnCompleteListener{

	final AppRequestTask task;
	AppRequestListener(AppRequestTask _task){
		task = _task;
	}
	
	public void onComplete(Bundle values,
										 FacebookException error) {
		// Cancellation is not reported here. Other errors send one empty 772 and end here.
		if (error != null && !(error instanceof FacebookOperationCanceledException)) {
			MetaFacebook.invokeGameInMainLooper(772, "");
			return;
		}
		if (values != null) {
			String requestId = values.getString("request");
			JSONArray to = new JSONArray();
			boolean loop = false;
			int ci = 0;
			// Keys are read as to[0], to[1], ... until one returns null; empty ids are skipped
			// without ending the scan, so to[0]="a", to[1]="", to[2]="b" gives ["a","b"] after
			// four lookups.
			do {
				String fb_id = values.getString("to[" + ci + "]");
				if (!TextUtils.isEmpty(fb_id)) {
					to.put(fb_id);
				}
				// == next one
				ci++;
				loop = (fb_id != null);
			} while (loop);

			if (requestId != null) {
				
				MetaFacebook.invokeGameInMainLooper(772, to.toString());
			} else {
				MetaFacebook.invokeGameInMainLooper(772, "");
			}
		} else {
			MetaFacebook.invokeGameInMainLooper(772, "");
		}
	}
}
