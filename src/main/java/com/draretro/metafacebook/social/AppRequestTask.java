/*
 * Shows the web apprequests dialog for the active session with a fixed invitation message and
 * hands the result to AppRequestListener; ShareFacebook.sendAppRequest posts it to the main
 * thread.
 */
package com.draretro.metafacebook.social;

import android.content.Context;
import android.os.Bundle;

import com.facebook.Session;
import com.facebook.widget.WebDialog;

class AppRequestTask implements Runnable{
	final ShareFacebook owner;
	final Context context;
	
	AppRequestTask(ShareFacebook _owner, Context _context){
		owner = _owner;
		context = _context;
	}
	
	public void run() {
		final Bundle bundle = new Bundle();
		bundle.putString("message", "Come join me!");
        WebDialog dialog = (new WebDialog.Builder(context, Session.getActiveSession(),
        			               "apprequests", bundle))
			               .setOnCompleteListener(new AppRequestListener(this))               
			               .build();
        dialog.show();
	}

}
