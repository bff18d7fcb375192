/*
 * OneSignal callback that runs when a notification arrives and writes it, as a string, to the
 * debug log under this class's name.
 */
package com.pridatia.notification;

import android.util.Log;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;
import com.pridatia.smoothehrm.HRMApplication;

public class MyNotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {

    private HRMApplication hrmApplication;

    public MyNotificationReceivedHandler(HRMApplication hrmApplication) {
        this.hrmApplication = hrmApplication;
    }

    @Override
    public void notificationReceived(OSNotification notification) {
        Log.d(MyNotificationReceivedHandler.class.getSimpleName(), notification.stringify());
    }
}
