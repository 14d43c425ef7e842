/*
 * Stand-in (stubs/) for the Facebook SDK 3 API: a login session. Logging in signs in the person
 * named by StandInAccount; the token (account and permissions) is cached in the context's
 * SharedPreferences, so a later Session opens for it without a prompt.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Session {
    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static class OpenRequest {
        StatusCallback callback;
        List<String> permissions = Collections.emptyList();

        public OpenRequest(Activity activity) {
        }

        public OpenRequest setCallback(StatusCallback callback) {
            this.callback = callback;
            return this;
        }

        public OpenRequest setPermissions(List<String> permissions) {
            this.permissions = permissions;
            return this;
        }
    }

    public static class NewPermissionsRequest {
        StatusCallback callback;
        final List<String> permissions;

        public NewPermissionsRequest(Activity activity, List<String> permissions) {
            this.permissions = permissions;
        }

        public NewPermissionsRequest setCallback(StatusCallback callback) {
            this.callback = callback;
            return this;
        }
    }

    private static Session activeSession;
    /** The UiLifecycleHelper's callback, told of each state change of the active session. */
    static StatusCallback activeSessionCallback;

    private final SharedPreferences tokenCache;
    private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
    private final Set<String> permissions = new LinkedHashSet<String>();
    private SessionState state;
    String accountId;
    String accountName;

    public Session(Context context) {
        tokenCache = context.getSharedPreferences("com.facebook.TokenCache", Context.MODE_PRIVATE);
        state = tokenCache.contains("id") ? SessionState.CREATED_TOKEN_LOADED : SessionState.CREATED;
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static void setActiveSession(Session session) {
        activeSession = session;
    }

    /**
     * allowLoginUI is ignored, so the session always becomes active and opens. The SDK would leave
     * it unopened when no token is cached and the flag is false.
     */
    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        Session session = new Session(activity);
        setActiveSession(session);
        session.openForRead(new OpenRequest(activity).setCallback(callback));
        return session;
    }

    public final void openForRead(OpenRequest request) {
        open(request);
    }

    public final void openForPublish(OpenRequest request) {
        open(request);
    }

    /**
     * No login prompt is shown. The session opens from the cached token or from StandInAccount,
     * and it is granted every permission that was asked for.
     */
    private void open(OpenRequest request) {
        addCallback(request.callback);
        if (state == SessionState.CREATED_TOKEN_LOADED) {
            accountId = tokenCache.getString("id", null);
            accountName = tokenCache.getString("name", null);
            permissions.addAll(tokenCache.getStringSet("permissions", Collections.<String>emptySet()));
        } else if (StandInAccount.id == null) {
            changeState(SessionState.CLOSED_LOGIN_FAILED,
                    new FacebookOperationCanceledException("Log in attempt aborted."));
            return;
        } else {
            accountId = StandInAccount.id;
            accountName = StandInAccount.name;
            permissions.addAll(request.permissions);
        }
        changeState(SessionState.OPENED, null);
    }

    /**
     * Grants every permission asked for without a prompt. Read and publish requests are treated
     * alike.
     */
    public final void requestNewReadPermissions(NewPermissionsRequest request) {
        addCallback(request.callback);
        permissions.addAll(request.permissions);
        changeState(SessionState.OPENED_TOKEN_UPDATED, null);
    }

    public final void requestNewPublishPermissions(NewPermissionsRequest request) {
        requestNewReadPermissions(request);
    }

    public final void closeAndClearTokenInformation() {
        tokenCache.edit().clear().commit();
        changeState(SessionState.CLOSED, null);
    }

    private void changeState(SessionState newState, Exception exception) {
        state = newState;
        if (isOpened()) {
            tokenCache.edit().putString("id", accountId).putString("name", accountName)
                    .putStringSet("permissions", new HashSet<String>(permissions)).commit();
        }
        for (StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
            callback.call(this, newState, exception);
        }
        if (this == activeSession && activeSessionCallback != null) {
            activeSessionCallback.call(this, newState, exception);
        }
    }

    public final void addCallback(StatusCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public final boolean isOpened() {
        return state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED;
    }

    public final boolean isClosed() {
        return state == SessionState.CLOSED || state == SessionState.CLOSED_LOGIN_FAILED;
    }

    public final SessionState getState() {
        return state;
    }

    public final List<String> getPermissions() {
        return new ArrayList<String>(permissions);
    }
}
