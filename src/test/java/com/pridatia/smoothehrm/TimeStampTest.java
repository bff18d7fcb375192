/*
 * Covers the dashboard and the time stamp: checking in and out with a device location, the reason
 * asked for outside the branch radius, the month history, the score history, the job-description
 * dialog, the date helpers and the location permission rule. openFromMenu sets the GPS fix before
 * logging in and opening a menu item, and start builds whichever screen the previous one launched;
 * dashboard combines them for employee 3, menu item 1. Results are checked on screen and in the
 * backend's "registrations" section through todaysStamp. setUp clears FileConfixDataGloblo.latLng
 * before each test.
 */
package com.pridatia.smoothehrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pridatia.helper.RequestPermission;
import com.pridatia.services.GlobalVar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import hrmstub.HrmServer;

/** Issue 3: the dashboard, check in and out with the location, the month history and the own scores. */
@RunWith(RobolectricTestRunner.class)
public class TimeStampTest {

    private HrmServer server;

    @Before
    public void setUp() {
        server = HrmBackend.start();
        // A static field, so it is reset to null for each test to avoid starting with a value left
        // by an earlier one.
        FileConfixDataGloblo.latLng = null;
    }

    /** Logs in, sets the device's fix, opens menu item i and returns the screen it starts. */
    static Activity openFromMenu(String email, String password, int item, double lat, double lon) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled and given a fix before login, so the app can read this
        // location when it asks.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        // The fix is stamped with the current time.
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        Intent menuIntent = StartTest.logIn(email, password);
        MainActivity_Menu menu = Robolectric.buildActivity(MainActivity_Menu.class, menuIntent).setup().get();
        // Waits for the level, as the menu tests do, before an item is clicked.
        HrmBackend.waitFor(() -> GlobalVar.getEmpLevel() != null);
        ((GridView) menu.findViewById(R.id.gridView_menu)).performItemClick(null, item, item);
        return start(menu);
    }

    /** Starts the screen the activity opened last, and lets its first replies arrive. */
    static Activity start(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(classOf(next), next).setup().get();
        // The condition is already true, so only the work waitFor does before its first check
        // runs.
        HrmBackend.waitFor(() -> true);
        return screen;
    }

    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            // Wraps the checked exception so an unknown screen class fails the test directly.
            throw new AssertionError(e);
        }
    }

    private static ActivityCheckInOutFragment dashboard(double lat, double lon) {
        ActivityCheckInOutFragment d = (ActivityCheckInOutFragment) openFromMenu("dev1@example.com", "secret3", 1, lat, lon);
        // The version label being filled is the sign that the dashboard finished loading.
        HrmBackend.waitFor(() -> ((TextView) d.findViewById(R.id.tvVersion)).length() > 0);
        return d;
    }

    private JsonObject todaysStamp() {
        for (int i = 0; i < server.data().section("registrations").size(); i++) {
            JsonObject s = server.data().section("registrations").get(i).getAsJsonObject();
            // Matches employee 3's record for today's date in yyyy-MM-dd form; null when nothing
            // was stamped today.
            if (s.get("employee_id").getAsInt() == 3 && s.get("date").getAsString().equals(LocalDate.now().toString())) {
                return s;
            }
        }
        return null;
    }

    private static void pressOk(AlertDialog alert) {
        // Unlike ProjectTest's ok, the looper is not idled here; callers follow with a waitFor.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The view with that id in the list's row, after laying the list out. */
    static View rowView(RecyclerView rv, int row, int id) {
        // Measuring and laying out the list at a fixed 1080 by 1920 size makes it create its row
        // views; getChildAt(row) then matches the adapter position only while all rows fit.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.getChildAt(row).findViewById(id);
    }

    static TextView rowText(RecyclerView rv, int row, int id) {
        return (TextView) rowView(rv, row, id);
    }

    // ---- jobs

    @Test
    public void checkInInsideBranchRecordsStampThatDashboardAndMonthHistoryShow() {
        ActivityCheckInOutFragment d = dashboard(13.7564, 100.5018); // about 11 m from the branch, radius 200 m
        // Grade B and three selected stars come from employee 3's seeded scores.
        assertEquals("B", ((TextView) d.findViewById(R.id.tvGrade)).getText().toString());
        assertEquals(3, stars(d.findViewById(R.id.ratingKPI)));

        d.findViewById(R.id.ivCheck).performClick();
        HrmBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog saved = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Work time saved", shadowOf(saved).getMessage().toString());
        String inTime = todaysStamp().get("in_time").getAsString();
        // Inside the radius no reason is asked, so in_reason is saved empty.
        assertEquals("", todaysStamp().get("in_reason").getAsString());

        pressOk(saved); // reloads the profile
        // The dashboard must show the same check-in time the backend stored.
        HrmBackend.waitFor(() -> ((TextView) d.findViewById(R.id.tvTimeIn)).getText().toString().equals(inTime));

        d.findViewById(R.id.layoutTimestamp).performClick();
        // The timestamp area opens the history screen, whose one row is today's stamp.
        ActivityTimeStamp history = (ActivityTimeStamp) start(d);
        RecyclerView rv = history.findViewById(R.id.rvTimeStamp);
        HrmBackend.waitFor(() -> rv.getAdapter() != null);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(inTime, rowText(rv, 0, R.id.tvTimeIn).getText().toString());
        assertEquals(LocalDate.now().toString(), rowText(rv, 0, R.id.tvDate).getText().toString());
    }

    @Test
    public void checkInOutsideRadiusAsksForReasonThatReachesServer() {
        ActivityCheckInOutFragment d = dashboard(13.7600, 100.5018); // about 411 m away
        d.findViewById(R.id.ivCheck).performClick();
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // 411 m from the branch with a 200 m radius leaves 211 m beyond it, which the reason
        // dialog reports.
        assertTrue(((TextView) ask.findViewById(android.R.id.message)).getText().toString().contains("211"));
        // The reason is typed into the first EditText found in the dialog's view tree.
        find(ask.getWindow().getDecorView(), EditText.class).setText("Visiting a customer");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HrmBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Visiting a customer", todaysStamp().get("in_reason").getAsString());
        // The latitude 13.7600 is stored as "13.76", without trailing zeros.
        assertEquals("13.76", todaysStamp().get("latitude").getAsString());
    }

    @Test
    public void scoreHistoryListsSeededEvaluations() {
        ActivityCheckInOutFragment d = dashboard(13.7564, 100.5018);
        d.findViewById(R.id.layoutWhat).performClick();
        ActivityEstimateDetail detail = (ActivityEstimateDetail) start(d);
        RecyclerView rv = detail.findViewById(R.id.rvEstimate);
        HrmBackend.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        // Employee 3 has two seeded evaluations, listed in the backend's order.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Q2/2026", rowText(rv, 0, R.id.tvQuarter).getText().toString());
        assertEquals("C", rowText(rv, 0, R.id.tvGrade).getText().toString());
        assertEquals("Q2: 2026-09-30", rowText(rv, 1, R.id.tvQuarterDate).getText().toString());
        assertEquals("B", rowText(rv, 1, R.id.tvGrade).getText().toString());
    }

    @Test
    public void jobDescriptionDialogShowsTheStoredDescription() {
        ActivityCheckInOutFragment d = dashboard(13.7564, 100.5018);
        // The description arrives in GlobalVar after loading; the dialog reads it from there.
        HrmBackend.waitFor(() -> GlobalVar.getJobdescription().length() > 0);
        d.findViewById(R.id.layoutJobDesc).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Builds and maintains the company's applications.",
                ((TextView) dialog.findViewById(R.id.tvJobDesc)).getText().toString());
        dialog.findViewById(R.id.tvClose).performClick();
        // The close text dismisses the dialog.
        assertTrue(!dialog.isShowing());
    }

    // ---- rules and branches

    @Test
    public void emptyReasonIsRefusedWithoutPosting() {
        ActivityCheckInOutFragment d = dashboard(13.7600, 100.5018);
        d.findViewById(R.id.ivCheck).performClick();
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // A reason of only a space counts as empty.
        find(ask.getWindow().getDecorView(), EditText.class).setText(" ");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HrmBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("กรุณาใส่เหตุผลเพื่อประกอบการพิจารณา",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // No registration is made when the reason is refused.
        assertNull(todaysStamp());
    }

    @Test
    public void secondStampIsTheTimeOut() {
        ActivityCheckInOutFragment d = dashboard(13.7564, 100.5018);
        d.findViewById(R.id.ivCheck).performClick();
        HrmBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        pressOk(ShadowAlertDialog.getLatestAlertDialog());
        // The check-in time contains a colon once shown, so the dashboard knows the day already
        // has a time-in.
        HrmBackend.waitFor(() -> ((TextView) d.findViewById(R.id.tvTimeIn)).getText().toString().contains(":"));
        // Clears the first save alert so the next wait is ended only by the second one.
        ShadowAlertDialog.reset();
        d.findViewById(R.id.ivCheck).performClick();
        HrmBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The second press records the time-out and answers with a different message.
        assertEquals("Time stamp saved", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        pressOk(ShadowAlertDialog.getLatestAlertDialog());
        String outTime = todaysStamp().get("out_time").getAsString();
        HrmBackend.waitFor(() -> ((TextView) d.findViewById(R.id.tvTimeOut)).getText().toString().equals(outTime));
    }

    @Test
    public void monthPickedInDialogListsThatMonth() {
        StartTest.logIn("dev1@example.com", "secret3");
        // The history screen is opened directly after login, without the menu.
        ActivityTimeStamp history = Robolectric.buildActivity(ActivityTimeStamp.class).setup().get();
        history.findViewById(R.id.layoutMonthYear).performClick();
        HrmBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        androidx.appcompat.app.AlertDialog picker = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The month and year pickers share one parent; the first NumberPicker found leads to it.
        ViewGroup pickers = (ViewGroup) find(picker.getWindow().getDecorView(), NumberPicker.class).getParent();
        ((NumberPicker) pickers.getChildAt(0)).setValue(2); // March
        ((NumberPicker) pickers.getChildAt(1)).setValue(2025);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView rv = history.findViewById(R.id.rvTimeStamp);
        HrmBackend.waitFor(() -> rv.getAdapter() != null);
        // The backend holds two records for that month; the second row is a late day.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("2025-03-04", rowText(rv, 1, R.id.tvDate).getText().toString());
        assertEquals("Late", rowText(rv, 1, R.id.tvLate).getText().toString());
    }

    /** The first view of that class in the tree. */
    static <T extends View> T find(View v, Class<T> type) {
        // Depth-first search that returns the first view of the type, or null.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T e = find(((ViewGroup) v).getChildAt(i), type);
                if (e != null) return e;
            }
        }
        return null;
    }

    static int stars(View bar) {
        int n = 0;
        for (int i = 0; i < ((ViewGroup) bar).getChildCount(); i++) {
            // Each selected child of the rating view counts as one star, so the view must be a
            // ViewGroup.
            if (((ViewGroup) bar).getChildAt(i).isSelected()) n++;
        }
        return n;
    }

    @Test
    public void dateHelpersReadTheMonthAndTheTwentyFourHourClock() {
        // Reorders a yyyy-MM-dd HH:mm:ss string into dd/MM/yy HH:mm:ss.
        assertEquals("05/03/26 14:30:00", ActivityTimeStamp.formattedDateFromString("", "", "2026-03-05 14:30:00"));
        assertEquals("05/03/26", ActivityTimeStamp.DateFromString("", "", "05/03/26 14:30:00"));
        // The time part keeps the 24-hour clock, 14 rather than 2.
        assertEquals("14:30:00", ActivityTimeStamp.TimeFromString("", "", "05/03/26 14:30:00"));
    }

    @Test
    public void approximateLocationAloneIsAGrant() {
        int[] errors = new int[1];
        // The helper is built on a running login screen, which only serves as its activity.
        RequestPermission permission = new RequestPermission(Robolectric.buildActivity(ActivityLogin.class).setup().get());
        permission.checkPermissionLocation(new RequestPermission.PermissionLocationListener() {
            public void onPermissionLocationSuccess() {
            }

            public void onPermissionLocationError() {
                errors[0]++;
            }
        });
        // Fine location denied with coarse granted must count as a grant, so the error callback is
        // never called.
        permission.onRequestPermissionsResult(RequestPermission.REQUESTCODE_PERMISSION_LOCATION,
                new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"},
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals(0, errors[0]);
    }
}
