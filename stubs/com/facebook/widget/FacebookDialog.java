/*
 * Stand-in (stubs/) for the Facebook SDK 3 API: the native share dialogs, which start the Facebook
 * app's share activity for a result.
 */
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

public class FacebookDialog {
    static final String FACEBOOK_APP = "com.facebook.katana";
    static final int REQUEST_CODE = 0xface;

    public enum ShareDialogFeature {
        SHARE_DIALOG, PHOTOS
    }

    public interface Callback {
        void onComplete(PendingCall pendingCall, Bundle data);

        void onError(PendingCall pendingCall, Exception error, Bundle data);
    }

    public static class PendingCall {
        private final int requestCode;

        PendingCall(int requestCode) {
            this.requestCode = requestCode;
        }

        public int getRequestCode() {
            return requestCode;
        }
    }

    abstract static class Builder {
        final Activity activity;
        final Intent intent = new Intent(Intent.ACTION_SEND).setPackage(FACEBOOK_APP);

        Builder(Activity activity) {
            this.activity = activity;
        }

        public FacebookDialog build() {
            return new FacebookDialog(this);
        }
    }

    public static class ShareDialogBuilder extends Builder {
        public ShareDialogBuilder(Activity activity) {
            super(activity);
        }

        public ShareDialogBuilder setCaption(String caption) {
            intent.putExtra("caption", caption);
            return this;
        }

        public ShareDialogBuilder setName(String name) {
            intent.putExtra("name", name);
            return this;
        }

        public ShareDialogBuilder setPicture(String picture) {
            intent.putExtra("picture", picture);
            return this;
        }

        public ShareDialogBuilder setLink(String link) {
            intent.putExtra("link", link);
            return this;
        }

        public ShareDialogBuilder setDescription(String description) {
            intent.putExtra("description", description);
            return this;
        }
    }

    public static class PhotoShareDialogBuilder extends Builder {
        private final ArrayList<String> photos = new ArrayList<String>();

        public PhotoShareDialogBuilder(Activity activity) {
            super(activity);
        }

        public PhotoShareDialogBuilder addPhotoFiles(Collection<File> files) {
            for (File file : files) {
                photos.add(file.getPath());
            }
            intent.putStringArrayListExtra("photos", photos);
            return this;
        }
    }

    private final Builder builder;

    FacebookDialog(Builder builder) {
        this.builder = builder;
    }

    /** True when the Facebook app is installed. */
    public static boolean canPresentShareDialog(Context context, ShareDialogFeature... features) {
        // features is ignored. The SDK also checks that the installed app's version supports each
        // feature.
        try {
            context.getPackageManager().getPackageInfo(FACEBOOK_APP, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The SDK starts the app through its native-protocol intent, with a call id. Here it is a
     * plain ACTION_SEND to the app, with the builder's fields as extras, and every call uses the
     * same fixed request code.
     */
    public PendingCall present() {
        builder.activity.startActivityForResult(builder.intent, REQUEST_CODE);
        return new PendingCall(REQUEST_CODE);
    }
}
