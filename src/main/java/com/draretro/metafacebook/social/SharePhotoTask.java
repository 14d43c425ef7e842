/*
 * Shares one local image file, whose path comes from the picture parameter, through the native
 * photo share dialog, tracking the pending call with MetaFacebook.
 */
package com.draretro.metafacebook.social;

import com.facebook.widget.FacebookDialog;
import com.draretro.metafacebook.MetaFacebook;

import java.io.File;
import java.util.Arrays;
import java.util.Hashtable;

class SharePhotoTask implements Runnable{
	final ShareFacebook owner;
	final Hashtable params;
	
	SharePhotoTask(ShareFacebook _owner, Hashtable params){
		owner = _owner;
		this.params = params;
	}
	
	public void run(){
		final String description = (String) params.get("description");
		final String picURL = (String) params.get("picture");

		File imageFile = new File(picURL);
		// If the installed app cannot present photo sharing, nothing is shown and no event is
		// sent.
		if(FacebookDialog.canPresentShareDialog(ShareFacebook.activity,
				FacebookDialog.ShareDialogFeature.PHOTOS)){
			
			FacebookDialog shareDialog = new FacebookDialog.PhotoShareDialogBuilder(
					ShareFacebook.activity).addPhotoFiles(Arrays.asList(imageFile)).build();
			
			MetaFacebook.track(shareDialog.present());
		}
	}
}
