/* Stand-in (stubs/) for the Facebook SDK 3 API: the method of a Graph request. */
package com.facebook;

public enum HttpMethod {
    GET, POST
}
