/*
 * Shares a link post through the native share dialog when the installed app supports it, else
 * through the web feed dialog; both paths end in event 771. The native path registers a
 * ShareDialogCallback and passes the pending call to MetaFacebook.track, so its result arrives
 * through that callback.
 */
package com.draretro.metafacebook.social;

import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;
import com.draretro.metafacebook.MetaFacebook;

import java.util.Hashtable;

class FeedDialogTask implements Runnable{
	final ShareFacebook owner;
	final Hashtable params;
	
	FeedDialogTask(ShareFacebook _owner, Hashtable params){
		owner = _owner;
		this.params = params;
	}
	
	public void run(){
		// Missing keys yield null fields; a non-String value throws ClassCastException before any
		// dialog appears.
		final String caption = (String) params.get("caption");
		final String name = (String) params.get("name");
		final String link = (String) params.get("link");
		final String linkDescription = (String) params.get("linkDescription");
		final String picURL = (String) params.get("picture");

		if(FacebookDialog.canPresentShareDialog(ShareFacebook.activity,
				FacebookDialog.ShareDialogFeature.SHARE_DIALOG)){
				
			
			MetaFacebook.setDialogCallback(new ShareDialogCallback(owner));
			
			FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(
					ShareFacebook.activity).setCaption(caption).setName(name)
					.setPicture(picURL).setLink(link)
					.setDescription(linkDescription).build();
			
			MetaFacebook.track(shareDialog.present());
			
		}else{
			WebDialog dialog = (new WebDialog.FeedDialogBuilder(ShareFacebook.activity))
			.setCaption(caption).setLink(link).setDescription(linkDescription)
			.setPicture(picURL).setName(name)
			.setOnCompleteListener(new FeedDialogListener(this)).build();
			dialog.show();
		}
	}
}
