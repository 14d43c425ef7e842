/*
 * Stand-in (stubs/) for the Facebook SDK 3 API: Graph requests, answered from one in-memory graph
 * that lives as long as the process. Each callback is posted to the main Looper.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Request {
    public interface Callback {
        void onCompleted(Response response);
    }

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    /** Each user's newest score, their name and their achievements. */
    private static final Map<String, Integer> scores = new HashMap<String, Integer>();
    private static final Map<String, String> names = new HashMap<String, String>();
    private static final Map<String, Set<String>> achievements = new HashMap<String, Set<String>>();

    private final Session session;
    private final String graphPath;
    private final Bundle parameters;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.session = session;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.httpMethod = httpMethod;
        this.callback = callback;
    }

    public static Request newMeRequest(Session session, final GraphUserCallback callback) {
        return new Request(session, "me", null, HttpMethod.GET, new Callback() {
            public void onCompleted(Response response) {
                callback.onCompleted((GraphUser) response.getGraphObject(), response);
            }
        });
    }

    public void executeAsync() {
        executeBatchAsync(this);
    }

    /**
     * Unlike the SDK, which sends the batch over the network in a background task and returns that
     * task, this returns nothing: each request is answered on the main thread, inside its posted
     * callback, when that callback runs.
     */
    public static void executeBatchAsync(Request... requests) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        for (final Request request : requests) {
            mainHandler.post(new Runnable() {
                public void run() {
                    request.callback.onCompleted(request.answer());
                }
            });
        }
    }

    /**
     * The graph is in memory. "me" gives the session's account. POST "<id>/scores" or
     * "<id>/achievements" needs <id> to be the session's account and needs publish_actions. GET
     * "<id>/scores" gives <id>'s score if one is stored, else every stored score, highest first.
     * Any exception becomes the Response's error.
     */
    private Response answer() {
        try {
            if (session == null || !session.isOpened()) {
                throw new FacebookException("No open session");
            }
            String me = session.accountId;
            JSONObject result = new JSONObject();
            if ("me".equals(graphPath)) {
                return new Response(new GraphUser(user(me, session.accountName)), null);
            }
            int slash = graphPath.indexOf('/');
            String userId = slash < 0 ? "" : graphPath.substring(0, slash);
            String edge = graphPath.substring(slash + 1);
            if (httpMethod == HttpMethod.POST && (edge.equals("scores") || edge.equals("achievements"))) {
                if (!userId.equals(me) || !session.getPermissions().contains("publish_actions")) {
                    throw new FacebookException("(#200) Requires publish_actions for user " + userId);
                }
                names.put(me, session.accountName);
                if (edge.equals("scores")) {
                    scores.put(me, Integer.parseInt(parameters.getString("score")));
                } else {
                    if (!achievements.containsKey(me)) {
                        achievements.put(me, new HashSet<String>());
                    }
                    achievements.get(me).add(parameters.getString("achievements"));
                }
                return new Response(new GraphObject(result.put("success", true)), null);
            }
            if (httpMethod == HttpMethod.GET && edge.equals("scores")) {
                List<String> users = new ArrayList<String>(scores.keySet());
                if (scores.containsKey(userId)) {
                    users = Collections.singletonList(userId);
                }
                Collections.sort(users, new Comparator<String>() {
                    public int compare(String a, String b) {
                        return scores.get(b) - scores.get(a);
                    }
                });
                JSONArray data = new JSONArray();
                for (String id : users) {
                    data.put(new JSONObject().put("score", scores.get(id)).put("user", user(id, names.get(id))));
                }
                return new Response(new GraphObject(result.put("data", data)), null);
            }
            throw new FacebookException("Unknown path " + httpMethod + " " + graphPath);
        } catch (Exception e) {
            return new Response(null, new FacebookRequestError(e.getMessage()));
        }
    }

    private static JSONObject user(String id, String name) throws Exception {
        return new JSONObject().put("id", id).put("name", name);
    }
}
