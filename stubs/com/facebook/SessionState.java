/* Stand-in (stubs/) for the Facebook SDK 3 API: the states of a Session. */
package com.facebook;

public enum SessionState {
    /**
     * The SDK's SessionState also has OPENING.
     */
    CREATED, CREATED_TOKEN_LOADED, OPENED, OPENED_TOKEN_UPDATED, CLOSED_LOGIN_FAILED, CLOSED
}
