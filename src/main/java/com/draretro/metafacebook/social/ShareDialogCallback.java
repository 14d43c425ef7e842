/*
 * Handles one native share dialog result: completion sends event 771 "true", error sends "false",
 * and either way the callback unregisters itself from MetaFacebook.
 */
package com.draretro.metafacebook.social;

import android.os.Bundle;

import com.facebook.widget.FacebookDialog;
import com.draretro.metafacebook.MetaFacebook;

class ShareDialogCallback implements FacebookDialog.Callback{
	final ShareFacebook owner;
	
	ShareDialogCallback(ShareFacebook _owner){
		owner = _owner;
	}
	
	public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
		MetaFacebook.invokeGameInMainLooper(771, "true");
		MetaFacebook.setDialogCallback(null);
	}

	public void onError(FacebookDialog.PendingCall pendingCall, Exception error,
										  Bundle data) {
		MetaFacebook.invokeGameInMainLooper(771, "false");
		MetaFacebook.setDialogCallback(null);
	}
}
