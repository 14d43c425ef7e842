/* Stand-in (stubs/) for the Facebook SDK 3 API: what the SDK's logging includes. */
package com.facebook;

public enum LoggingBehavior {
    INCLUDE_ACCESS_TOKENS
}
