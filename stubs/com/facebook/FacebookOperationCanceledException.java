/* Stand-in (stubs/) for the Facebook SDK 3 API: the person cancelled the operation. */
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException {
    public FacebookOperationCanceledException(String message) {
        super(message);
    }
}
