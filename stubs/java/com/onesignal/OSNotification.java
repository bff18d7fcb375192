// Stand-in for the OneSignal push SDK's notification, which can't be had here: a title and a body.
package com.onesignal;

import org.json.JSONException;
import org.json.JSONObject;

public class OSNotification {

    public final String title;
    public final String body;

    public OSNotification(String title, String body) {
        this.title = title;
        this.body = body;
    }

    JSONObject toJSONObject() {
        try {
            return new JSONObject().put("title", title).put("body", body);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The notification as JSON text: {"title":..., "body":...}. */
    public String stringify() {
        return toJSONObject().toString();
    }
}
