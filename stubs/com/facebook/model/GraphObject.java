/* Stand-in (stubs/) for the Facebook SDK 3 API: a Graph object over its JSON. */
package com.facebook.model;

import org.json.JSONObject;

/**
 * A class here, while the SDK's GraphObject is an interface.
 */
public class GraphObject {
    private final JSONObject json;

    public GraphObject(JSONObject json) {
        this.json = json;
    }

    /** The JSON value as it is: a JSONArray, JSONObject, String or number. */
    public Object getProperty(String name) {
        return json.opt(name);
    }
}
