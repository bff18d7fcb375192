/*
 * Checks the news list and detail and, from settings, the change of password and log out, each
 * starting from a fresh HrmServer and a login through OrgTest.openFromMenu. changePassword fills
 * the three password fields, clears earlier alerts, sends the form and waits for an alert, so each
 * password test only reads alertMessage() and the server's stored password. Every case that must
 * not change the password checks that employee 3 still has secret3.
 */
package com.pridatia.smoothehrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridatia.services.GlobalVar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;

import hrmstub.HrmServer;

/** News (menu item 6) and settings (menu item 7): change of password and log out. */
@RunWith(RobolectricTestRunner.class)
public class OrgNewsTest {

    private HrmServer server;

    @Before
    public void setUp() {
        // Restarted before each test, so a password changed in one test is back to the seeded
        // secret3 in the next.
        server = HrmBackend.start();
    }

    /**
     * Text of the TextView with that id under root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void newsListShowsSeededNewsAndOpensOneCountingTheView() {
        ActivityNewsFragment news = OrgTest.openFromMenu("dev1@example.com", "secret3", 6, ActivityNewsFragment.class);
        RecyclerView list = news.findViewById(R.id.rvNews);
        // A holder for row 1 means both news items have been bound.
        HrmBackend.waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(1) != null);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("New office opens", text(first, R.id.tvTitleNews));
        assertEquals("The North Branch office opens next month.", text(first, R.id.tvNewsDesc).trim());
        // The seeded view count before opening; opening the item raises it to 13, as checked at
        // the end.
        assertEquals("12", text(first, R.id.tvView));
        assertEquals("วันที่ประกาศ : 02/05/2024", text(first, R.id.tvPostDate));

        // The click first asks the server for the detail, so the detail screen starts only after
        // the reply. peek leaves the intent in the queue for started to take.
        first.performClick();
        HrmBackend.waitFor(() -> shadowOf(news).peekNextStartedActivity() != null);
        ActivityNewsDetail detail = OrgTest.started(news, ActivityNewsDetail.class);
        assertEquals("New office opens", text(detail.getWindow().getDecorView(), R.id.tvTitleNews));
        assertTrue(text(detail.getWindow().getDecorView(), R.id.tvNewsDesc).contains("All staff are welcome at the opening."));
        assertEquals("วันที่ประกาศ : 02/05/2024", text(detail.getWindow().getDecorView(), R.id.tvPostDate));
        // The server counted this opening: 12 became 13.
        assertEquals(13, server.data().section("news").get(0).getAsJsonObject().get("traffic_user").getAsInt());
    }

    /** dev1 (password secret3) fills in the change of password from settings and sends it. */
    private ActivityChangePW changePassword(String current, String next, String confirm) {
        ActivitySettingFragment settings = OrgTest.openFromMenu("dev1@example.com", "secret3", 7, ActivitySettingFragment.class);
        settings.findViewById(R.id.layoutChangePW).performClick();
        ActivityChangePW change = OrgTest.started(settings, ActivityChangePW.class);
        ((EditText) change.findViewById(R.id.etOldPassword)).setText(current);
        ((EditText) change.findViewById(R.id.etNewPassword)).setText(next);
        ((EditText) change.findViewById(R.id.etConfirmPassword)).setText(confirm);
        // Cleared just before sending so the wait below can only be met by this send's own alert.
        ShadowAlertDialog.reset();
        change.findViewById(R.id.btConfrim).performClick();
        // Client-side checks and server replies both end in an alert, so this single wait covers
        // both kinds of case.
        HrmBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return change;
    }

    private static String alertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void changedPasswordWorksAtNextLogin() {
        ActivityChangePW change = changePassword("secret3", "fresh33", "fresh33");
        assertEquals("Password changed", alertMessage());
        // Confirming the success alert closes the change screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HrmBackend.waitFor(change::isFinishing);

        ShadowAlertDialog.reset();
        // The old password is now refused, so logIn returns null.
        assertNull(StartTest.logIn("dev1@example.com", "secret3"));
        // Cleared again because the refused login left its alert as the latest.
        ShadowAlertDialog.reset();
        assertEquals(MainActivity_Menu.class.getName(),
                StartTest.logIn("dev1@example.com", "fresh33").getComponent().getClassName());
    }

    @Test
    public void wrongCurrentPasswordShowsServersMessage() {
        changePassword("wrong", "fresh33", "fresh33");
        assertEquals("Current password is incorrect", alertMessage());
        // Employee 3 is dev1's record, and its password is unchanged.
        assertEquals("secret3", server.data().employee(3).get("password").getAsString());
    }

    @Test
    public void newAndConfirmMustMatchBeforeAnythingIsSent() {
        // New and confirm values that differ are refused on the device with the fill-data message,
        // so the server keeps the old password.
        changePassword("secret3", "fresh33", "fresh34");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.txt_please_fill_data), alertMessage());
        assertEquals("secret3", server.data().employee(3).get("password").getAsString());
    }

    @Test
    public void emptyCurrentPasswordIsNotSent() {
        // An empty current password gets the same fill-data message and is not sent.
        changePassword("", "fresh33", "fresh33");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.txt_please_fill_data), alertMessage());
        assertEquals("secret3", server.data().employee(3).get("password").getAsString());
    }

    @Test
    public void newsDetailWithoutAReplyShowsTheConnectionError() {
        ActivityNewsFragment news = OrgTest.openFromMenu("dev1@example.com", "secret3", 6, ActivityNewsFragment.class);
        HashMap<String, Object> failed = new HashMap<>(); // what RequestHandler hands on when no reply came
        failed.put("Status", false);
        failed.put("Data", null);
        failed.put("Error", news.getString(R.string.Connection_Error));
        // Calls the detail callback directly with a failed result. It shows the Error text as an
        // alert and starts no detail screen.
        news.GetNewsDetailFinish(failed);
        assertEquals(news.getString(R.string.Connection_Error), alertMessage());
        // Nothing was started, so a connection failure leaves the list in place.
        assertNull(shadowOf(news).getNextStartedActivity());
    }

    @Test
    public void logOutFromSettingsReturnsToLogin() {
        ActivitySettingFragment settings = OrgTest.openFromMenu("dev1@example.com", "secret3", 7, ActivitySettingFragment.class);
        settings.findViewById(R.id.layoutLogout).performClick();
        // Log out finishes settings and starts the login screen.
        assertTrue(settings.isFinishing());
        assertEquals(ActivityLogin.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // The stored employee code is cleared to the empty string.
        assertEquals("", GlobalVar.getEmpCode());
    }
}
