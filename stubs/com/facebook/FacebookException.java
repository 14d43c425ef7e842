/* Stand-in (stubs/) for the Facebook SDK 3 API: an SDK failure. */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
