package com.pridatia.smoothehrm;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import hrmstub.HrmServer;

/**
 * Starts the stand-in backend once for the test run, points RequestUrl at it (before RequestUrl
 * is loaded) and seeds it anew for each test.
 */
public final class HrmBackend {

    private static HrmServer server;

    private HrmBackend() {
    }

    public static HrmServer start() {
        if (server == null) {
            server = HrmServer.start(0);
            System.setProperty("hrm.root", server.root());
        }
        server.reset();
        return server;
    }

    /** Runs the main looper until the condition holds: replies come back on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
