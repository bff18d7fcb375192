/*
 * Covers the app's start-up path: the splash screen routing by stored login, logging in with good,
 * wrong or empty credentials, the main menu's name, grid labels and logout, push-notification
 * handling, the location prompt, and the store-version comparison. logIn is shared with the other
 * test classes: it drives the login screen and returns the intent it starts, or null when the
 * login fails. Each test starts a new backend first, and the state tests check afterwards is the
 * employee code and level kept in GlobalVar.
 */
package com.pridatia.smoothehrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.TextView;


import com.onesignal.OSNotification;
import com.onesignal.OneSignal;
import com.pridatia.services.GlobalVar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Splash, log in, main menu and log out against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        // The returned handle is not kept because these tests check only the app's own state.
        HrmBackend.start();
    }

    /** Logs in through the login screen and returns the screen it opens next (null if none). */
    static Intent logIn(String email, String password) {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.etUsername)).setText(email);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btLogin).performClick();
        // Login either finishes the screen on success or shows an alert on failure; either ends
        // the wait.
        HrmBackend.waitFor(() -> login.isFinishing() || ShadowAlertDialog.getLatestAlertDialog() != null);
        // Null when the login screen started nothing, which is how the failing-login tests detect
        // a refusal.
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void splashWithoutTokenOpensLogin() {
        // No login has happened in this test, so the splash screen finds no token and routes to
        // login.
        ActivitySplashScreen splash = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();
        HrmBackend.waitFor(splash::isFinishing);
        assertEquals(ActivityLogin.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginReachesMenuWithUsersNameAndLogoutForgetsToken() {
        Intent next = logIn("lead@example.com", "secret1");
        assertEquals(MainActivity_Menu.class.getName(), next.getComponent().getClassName());
        // A successful login stores the employee code; logout and a refused login leave it as an
        // empty string.
        assertTrue(GlobalVar.getEmpCode().length() > 0);

        MainActivity_Menu menu = Robolectric.buildActivity(MainActivity_Menu.class, next).setup().get();
        assertEquals("Brian Carter", ((TextView) menu.findViewById(R.id.name_user)).getText().toString());
        // The level is fetched after the menu opens, separately from the login response.
        HrmBackend.waitFor(() -> GlobalVar.getEmpLevel() != null);
        // a cell the grid hands back for reuse shows its new position's label
        android.widget.GridView grid = menu.findViewById(R.id.gridView_menu);
        // Position 0's cell is passed as the convertView for position 8, so the adapter must
        // rebind the label rather than keep the old one.
        android.view.View reused = grid.getAdapter().getView(8, grid.getAdapter().getView(0, null, grid), grid);
        assertEquals("จัดการมอบหมายงาน", ((TextView) reused.findViewById(R.id.android_gridview_text)).getText().toString());

        // The logout confirmation is an androidx AlertDialog, which ShadowAlertDialog does not
        // record, so it is fetched through ShadowDialog.
        menu.findViewById(R.id.logyout).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HrmBackend.waitFor(menu::isFinishing);
        assertEquals(ActivityLogin.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", GlobalVar.getEmpCode());
    }

    @Test
    public void storedTokenTakesSplashToMenu() {
        // Logging in stores a token that the splash screen then reads.
        logIn("dev1@example.com", "secret3");
        ActivitySplashScreen splash = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();
        HrmBackend.waitFor(splash::isFinishing);
        assertEquals(MainActivity_Menu.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsServersMessageAndStays() {
        // The login screen stays and shows the server's message instead of starting another
        // screen.
        assertNull(logIn("lead@example.com", "wrong"));
        assertEquals("Email or password is incorrect",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("", GlobalVar.getEmpCode());
    }

    @Test
    public void emptyFieldShowsAlert() {
        // An empty password is refused with the app's own message.
        assertNull(logIn("lead@example.com", ""));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(alert);
        assertEquals("The name and password are blank or the password is incorrect", shadowOf(alert).getMessage().toString());
    }

    @Test
    public void pushNotificationReachesAppHandler() {
        OneSignal.deliver(new OSNotification("Leave", "Your leave was approved"));
        // The app's receiver logs the notification under this tag; a match on the body text shows
        // the delivered notification reached it.
        assertTrue(ShadowLog.getLogsForTag("MyNotificationReceivedHandler").stream()
                .anyMatch(log -> log.msg.contains("Your leave was approved")));
    }

    @Test
    public void menuAsksForLocationOnceAndReadsTheLevelWhenGranted() {
        Intent next = logIn("lead@example.com", "secret1");
        // Permission is denied before setup, so the menu asks for it while starting.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<MainActivity_Menu> controller = Robolectric.buildActivity(MainActivity_Menu.class, next).setup();
        ShadowActivity.PermissionsRequest asked = shadowOf(controller.get()).getLastRequestedPermission();
        // Pausing and resuming mimics the prompt closing with a denial; the same request object
        // afterwards shows the menu did not ask again.
        controller.pause().resume(); // the prompt closes, denied
        assertSame(asked, shadowOf(controller.get()).getLastRequestedPermission());
        // With the permission denied the level is not loaded.
        assertNull(GlobalVar.getEmpLevel());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The answer is delivered with the request code and permissions from the recorded request,
        // now granted, which makes the menu load the level.
        controller.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        HrmBackend.waitFor(() -> GlobalVar.getEmpLevel() != null);
    }

    @Test
    public void storeVersionIsNewerOnlyByItsFirstDifferingPart() {
        boolean[] update = new boolean[1];
        // The callback's first argument says whether the store version is newer; the array lets
        // the lambda record it.
        GetVersioncode check = new GetVersioncode(RuntimeEnvironment.getApplication(), (available, version) -> update[0] = available);
        // 1.1.0 against 1.0.2: first parts equal, second 1 is above 0, so newer even though the
        // third part 0 is below 2.
        check.onPostExecute("1.1.0"); // installed 1.0.2
        assertTrue(update[0]);
        // 0.9.5 against 1.0.2: first part 0 is below 1, so not newer, although both later parts
        // are higher.
        check.onPostExecute("0.9.5");
        assertFalse(update[0]);
    }
}
