package com.pridatia.smoothehrm;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.pridatia.services.GlobalVar;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import hrmstub.HrmServer;

/**
 * Starts the stand-in backend once for the test run, points RequestUrl at it (before RequestUrl
 * is loaded) and seeds it anew for each test; the app starts with no stored state and with the
 * location permission granted.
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
        GlobalVar.instance = null;
        File_Confix_Data.leaveReport = null; // the leave screens' data, handed between screens in statics
        File_Confix_Data.leave_Employee = null;
        File_Confix_Data.report_registration_leave = null;
        File_Confix_Data.leave_approverpading = null;
        File_Confix_Data.potitiondata = 0;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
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
