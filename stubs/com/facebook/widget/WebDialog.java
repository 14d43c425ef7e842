/*
 * Stand-in (stubs/) for the Facebook SDK 3 API: the web dialog for app requests and feed posts.
 * Shown, it waits for the person: complete(values) gives what the web page returns, cancel()
 * cancels, fail(error) is a page that fails; either way the listener hears it once and the dialog
 * closes.
 */
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;

public class WebDialog extends Dialog {
    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    public static class Builder {
        final Context context;
        final String action;
        final Bundle parameters;
        OnCompleteListener listener;

        /**
         * session is ignored, while the SDK's builder takes the access token from it.
         */
        public Builder(Context context, Session session, String action, Bundle parameters) {
            this.context = context;
            this.action = action;
            this.parameters = parameters;
        }

        public Builder setOnCompleteListener(OnCompleteListener listener) {
            this.listener = listener;
            return this;
        }

        public WebDialog build() {
            return new WebDialog(this);
        }
    }

    public static class FeedDialogBuilder extends Builder {
        public FeedDialogBuilder(Context context) {
            super(context, Session.getActiveSession(), "feed", new Bundle());
        }

        public FeedDialogBuilder setCaption(String caption) {
            parameters.putString("caption", caption);
            return this;
        }

        public FeedDialogBuilder setLink(String link) {
            parameters.putString("link", link);
            return this;
        }

        public FeedDialogBuilder setDescription(String description) {
            parameters.putString("description", description);
            return this;
        }

        public FeedDialogBuilder setPicture(String picture) {
            parameters.putString("picture", picture);
            return this;
        }

        public FeedDialogBuilder setName(String name) {
            parameters.putString("name", name);
            return this;
        }
    }

    private OnCompleteListener listener;

    WebDialog(Builder builder) {
        super(builder.context);
        setTitle(builder.action);
        listener = builder.listener;
    }

    /** The person completes the dialog; values are what the web page returns. */
    public void complete(Bundle values) {
        finish(values, null);
    }

    @Override
    public void cancel() {
        finish(null, new FacebookOperationCanceledException("User canceled the dialog"));
    }

    /** The web page fails, e.g. without network. */
    public void fail(FacebookException error) {
        finish(null, error);
    }

    /**
     * The SDK's dialog loads the action's web page. Here nothing loads, and the result comes only
     * from complete, cancel or fail; only the first of these reaches the listener.
     */
    private void finish(Bundle values, FacebookException error) {
        OnCompleteListener heard = listener;
        listener = null;
        dismiss();
        if (heard != null) {
            heard.onComplete(values, error);
        }
    }
}
