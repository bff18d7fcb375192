// Stand-in for the OneSignal push SDK's open result, which can't be had here: the opened notification.
package com.onesignal;

import org.json.JSONException;
import org.json.JSONObject;

public class OSNotificationOpenResult {

    public final OSNotification notification;

    public OSNotificationOpenResult(OSNotification notification) {
        this.notification = notification;
    }

    /** The result as JSON text: {"notification":{"title":..., "body":...}}. */
    public String stringify() {
        try {
            return new JSONObject().put("notification", notification.toJSONObject()).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
