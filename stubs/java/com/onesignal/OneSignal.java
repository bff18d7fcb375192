// Stand-in for the OneSignal push SDK, which can't be had here: there is no push service, so it
// keeps the handlers the app registers and hands them the notifications given to deliver()/open(),
// the entry points of the push service's side.
package com.onesignal;

import android.content.Context;

import java.util.UUID;

public class OneSignal {

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface IdsAvailableHandler {
        void idsAvailable(String playerId, String registrationId);
    }

    /** The player id is made on the device, once per process. */
    private static final String playerId = UUID.randomUUID().toString();
    private static NotificationReceivedHandler receivedHandler;
    private static NotificationOpenedHandler openedHandler;

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        private NotificationOpenedHandler opened;
        private NotificationReceivedHandler received;

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            opened = handler;
            return this;
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            received = handler;
            return this;
        }

        /** Registers the handlers; later deliveries go to them. */
        public void init() {
            openedHandler = opened;
            receivedHandler = received;
        }
    }

    /** Answers at once with the device-made player id; no push registration, so registrationId is null. */
    public static void idsAvailable(IdsAvailableHandler handler) {
        handler.idsAvailable(playerId, null);
    }

    /** A notification arrives: the received handler, if one is registered, gets it. */
    public static void deliver(OSNotification notification) {
        if (receivedHandler != null) {
            receivedHandler.notificationReceived(notification);
        }
    }

    /** The user opens a notification: the opened handler, if one is registered, gets it. */
    public static void open(OSNotification notification) {
        if (openedHandler != null) {
            openedHandler.notificationOpened(new OSNotificationOpenResult(notification));
        }
    }
}
