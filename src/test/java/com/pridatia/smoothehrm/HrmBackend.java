package com.pridatia.smoothehrm;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.pridatia.services.GlobalVar;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import hrmstub.HrmServer;

/**
 * Starts the stand-in backend once for the test run, points RequestUrl at it (before RequestUrl
 * is loaded) and seeds it anew for each test; the app starts with no stored state and with the
 * location permission granted.
 */
public final class HrmBackend {

    private static HrmServer server;

    /** A root where nothing listens, so a call to it fails as one with no connection does. */
    public static final String UNREACHABLE = "http://127.0.0.1:1/";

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

    /** What RequestHandler hands a screen's listener for a call the server answered. */
    public static HashMap<String, Object> reply(String body) {
        HashMap<String, Object> reply = new HashMap<>();
        reply.put("Status", true);
        reply.put("Data", body);
        return reply;
    }
}
