/*
 * At process start, stores itself in a static field for getInstance and starts OneSignal with the
 * app's open and receive handlers.
 */
package com.pridatia.smoothehrm;

import android.app.Application;

import com.onesignal.OneSignal;
import com.pridatia.notification.MyNotificationOpenedHandler;
import com.pridatia.notification.MyNotificationReceivedHandler;

public class HRMApplication extends Application {

    private static HRMApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new MyNotificationOpenedHandler(this))
                .setNotificationReceivedHandler(new MyNotificationReceivedHandler(this))
                .init();
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static HRMApplication getInstance() {
        return instance;
    }
}
