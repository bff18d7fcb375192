/*
 * OneSignal callback that runs when a user opens a notification and writes the open result, as a
 * string, to the debug log.
 */
package com.pridatia.notification;

import android.util.Log;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.pridatia.smoothehrm.HRMApplication;

public class MyNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {

    private HRMApplication hrmApplication;

    public MyNotificationOpenedHandler(HRMApplication hrmApplication) {
        this.hrmApplication = hrmApplication;
    }

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        // The tag is the received handler's class name, so opened and received entries share one
        // log tag.
        Log.d(MyNotificationReceivedHandler.class.getSimpleName(), result.stringify());
    }

}
