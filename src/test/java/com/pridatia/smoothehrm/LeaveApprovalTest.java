/*
 * Robolectric tests, drawn with native graphics, of the leader's leave approval and the employee's
 * monthly confirmation, using LeaveTest's helpers to open menu items, find a tab's list and read
 * its rows. A request sent from dev1's form appears in the leader's pending tab, and its detail
 * screen approves or declines it. The approve screen reloads when restarted, and the employee's
 * history, balance and month screen then show the outcome. The month's confirm and reject buttons
 * write a record that the tests read back through server.data().
 */
package com.pridatia.smoothehrm;

import static com.pridatia.smoothehrm.LeaveTest.row;
import static com.pridatia.smoothehrm.LeaveTest.rows;
import static com.pridatia.smoothehrm.LeaveTest.tabList;
import static com.pridatia.smoothehrm.LeaveTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pridatia.fragment.HistoryLeaveFragment;
import com.pridatia.fragment.HistoryLeaveLaFragment;
import com.pridatia.fragment.LeaveTypeApproveFragment;
import com.pridatia.fragment.LeaveTypeNonApproveFragment;
import com.pridatia.fragment.LeaveTypePendingFragment;
import com.pridatia.fragment.RemainingLeaveFragment;
import com.pridatia.fragment.TimeStamphistoryFragment;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import hrmstub.HrmServer;

/** The leader's approval of leave requests and the employee's monthly confirmation (menu item 5). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LeaveApprovalTest {

    private HrmServer server;

    @Before
    public void setUp() {
        server = HrmBackend.start();
    }

    /** The leader's approve screen, from the time stamp dashboard's approve button, once its tabs are loaded. */
    private static ActivityController<ActivityLeaveApprove> approveScreen() {
        // The dashboard is opened with the GPS provider enabled on the shadow location manager.
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ActivityCheckInOutFragment dashboard = LeaveTest.openMenuItem("lead@example.com", "secret1", 1, ActivityCheckInOutFragment.class).get();
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.btApproveLeave).getVisibility());
        dashboard.findViewById(R.id.btApproveLeave).performClick();
        ActivityController<ActivityLeaveApprove> screen = Robolectric.buildActivity(ActivityLeaveApprove.class,
                LeaveTest.next(dashboard, ActivityLeaveApprove.class)).setup();
        // The wait only needs rows to return zero or more, so it ends once the pending tab's list
        // can be read, whatever its size.
        HrmBackend.waitFor(() -> rows(tabList(screen.get(), LeaveTypePendingFragment.class)) >= 0);
        return screen;
    }

    /** Taps the row of the shown tab and returns the screen it opens. */
    private static <T extends Activity> T open(ActivityLeaveApprove approve, RecyclerView tab, int position, Class<T> detail) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so position
        // must be on screen. The tap starts the detail, and LeaveTest.next supplies its intent to
        // build it.
        tab.findViewHolderForAdapterPosition(position).itemView.performClick();
        return Robolectric.buildActivity(detail, LeaveTest.next(approve, detail)).setup().get();
    }

    /** Dev1 asks for a morning off today through the leave screen's form. */
    private static void dev1RequestsMorningOff() throws Exception {
        ActivityLeaveFragment leaves = LeaveTest.openMenuItem("dev1@example.com", "secret3", 4, ActivityLeaveFragment.class).get();
        ActivityLeave form = LeaveTest.openRequestForm(leaves);
        LeaveTest.fill(form, 3, 1, "School play");
        LeaveTest.attachPicture(form);
        LeaveTest.send(form);
    }

    @Test
    public void leaderApprovesRequestSubordinateSeesItApprovedAndConfirmsMonth() throws Exception {
        dev1RequestsMorningOff();

        ActivityController<ActivityLeaveApprove> screen = approveScreen();
        ActivityLeaveApprove approve = screen.get();
        RecyclerView pending = tabList(approve, LeaveTypePendingFragment.class);
        // Pending holds the seed's request and dev1's new one, which is row 1; only the row's
        // first three texts are checked.
        assertEquals(2, rows(pending));
        assertEquals(Arrays.asList("Clara Hughes", "Staff", "Engineering"), row(pending, 1).subList(0, 3));

        ActivityLeaveApproveDetail detail = open(approve, pending, 1, ActivityLeaveApproveDetail.class);
        // The approve screen is paused and stopped while the detail is in front, as the system
        // would do. Its later restart and resume are what reload the tabs.
        screen.pause().stop();
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Clara Hughes", "Annual leave", "10 วัน 0:0 ชม.",
                "Morning", "08:00:00", "12:00:00", "School play")));
        detail.findViewById(R.id.btApprove).performClick();
        // Approving finishes the detail once the server answers.
        HrmBackend.waitFor(detail::isFinishing);

        screen.restart().resume();
        HrmBackend.waitFor(() -> rows(tabList(approve, LeaveTypePendingFragment.class)) == 1);
        // The approve tab button switches to approved requests: the seed's sick leave plus
        // Clara's, which is row 1.
        approve.findViewById(R.id.btApprove).performClick();
        HrmBackend.waitFor(() -> rows(tabList(approve, LeaveTypeApproveFragment.class)) == 2); // with the seed's sick leave
        assertEquals("Clara Hughes", row(tabList(approve, LeaveTypeApproveFragment.class), 1).get(0));

        // the subordinate's history shows it approved, and the approved half day counts in the balance
        ActivityLeaveFragment leaves = LeaveTest.openMenuItem("dev1@example.com", "secret3", 4, ActivityLeaveFragment.class).get();
        // dev1's history shows two requests with the newest, now Approved, in row 0. Row 2, column
        // 3 of the remaining tab now counts the approved half day.
        HrmBackend.waitFor(() -> rows(tabList(leaves, HistoryLeaveFragment.class)) == 2);
        assertTrue(row(tabList(leaves, HistoryLeaveFragment.class), 0).containsAll(Arrays.asList("Annual leave", "Approved")));
        assertEquals("9 วัน 4:0 ชม.", row(tabList(leaves, RemainingLeaveFragment.class), 2).get(3));

        // the month: today's stamp and the approved leave, confirmed from menu item 5
        JsonObject stamp = new JsonObject();
        // Employee 3 is dev1, as the confirmation record's employee_id shows below. The stamp goes
        // into the server's data directly, dated today.
        stamp.addProperty("employee_id", 3);
        stamp.addProperty("date", LocalDate.now().toString());
        stamp.addProperty("in_time", "09:15"); // as the time stamp area keeps it
        stamp.addProperty("out_time", "17:45");
        stamp.addProperty("status", "Late");
        server.data().section("registrations").add(stamp);
        ActivityLeavelaFragment month = LeaveTest.openMenuItem("dev1@example.com", "secret3", 5, ActivityLeavelaFragment.class).get();
        HrmBackend.waitFor(() -> rows(tabList(month, HistoryLeaveLaFragment.class)) == 1);
        assertEquals(View.VISIBLE, month.findViewById(R.id.confrimdata).getVisibility());
        assertEquals(String.valueOf(LocalDate.now().getYear()), ((TextView) month.findViewById(R.id.year_)).getText().toString());
        // Columns 1 to 5 of the stamp row are date, in, out, status and worked time: 17:45 minus
        // 09:15 gives 8:30.
        assertEquals(Arrays.asList(LocalDate.now().toString(), "09:15", "17:45", "Late", "8:30"),
                row(tabList(month, TimeStamphistoryFragment.class), 0).subList(1, 6));
        assertTrue(row(tabList(month, HistoryLeaveLaFragment.class), 0).containsAll(Arrays.asList("Annual leave", "Approved")));
        // Tapping the leave row opens a dialog with the request's details, including its reason.
        tabList(month, HistoryLeaveLaFragment.class).getChildAt(0).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().findViewById(R.id.layoutParent)).contains("School play"));
        ShadowDialog.getLatestDialog().dismiss();

        // Confirming hides the confirm area and writes one record for the current month with
        // status T. The wait checks both because the reply comes back on another thread.
        month.findViewById(R.id.btLeavetime).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HrmBackend.waitFor(() -> month.findViewById(R.id.confrimdata).getVisibility() == View.GONE
                && server.data().section("leave_confirms").size() == 1);
        JsonObject confirm = server.data().section("leave_confirms").get(0).getAsJsonObject();
        assertEquals(3, confirm.get("employee_id").getAsInt());
        assertEquals(YearMonth.now().toString(), confirm.get("month").getAsString());
        assertEquals("T", confirm.get("status").getAsString());

        // Reopening reloads the report into File_Confix_Data.report_registration_leave. Once its
        // confirm status is true, the buttons stay hidden.
        ActivityLeavelaFragment again = LeaveTest.openMenuItem("dev1@example.com", "secret3", 5, ActivityLeavelaFragment.class).get();
        HrmBackend.waitFor(() -> File_Confix_Data.report_registration_leave.getData().isConfirm_status());
        assertEquals(View.GONE, again.findViewById(R.id.confrimdata).getVisibility());
    }

    @Test
    public void declineMovesRequestToNotApprovedAndEachTabOpensItsDetail() {
        ActivityController<ActivityLeaveApprove> screen = approveScreen();
        ActivityLeaveApprove approve = screen.get();
        // Pending row 0 is the seed's request at index 1 of leave_requests, so declining it sets
        // that record's leave_result to F.
        ActivityLeaveApproveDetail detail = open(approve, tabList(approve, LeaveTypePendingFragment.class), 0, ActivityLeaveApproveDetail.class);
        screen.pause().stop();
        detail.findViewById(R.id.btNonApprove).performClick();
        HrmBackend.waitFor(detail::isFinishing);
        assertEquals("F", server.data().section("leave_requests").get(1).getAsJsonObject().get("leave_result").getAsString());

        screen.restart().resume();
        HrmBackend.waitFor(() -> rows(tabList(approve, LeaveTypePendingFragment.class)) == 0);
        approve.findViewById(R.id.btNonApprove).performClick();
        // The declined request is now the not-approved tab's only row, and its own detail screen
        // lists the texts below.
        HrmBackend.waitFor(() -> rows(tabList(approve, LeaveTypeNonApproveFragment.class)) == 1);
        ActivityLeaveApproveDetailNotAppove declined = open(approve, tabList(approve, LeaveTypeNonApproveFragment.class), 0,
                ActivityLeaveApproveDetailNotAppove.class);
        assertTrue(texts(declined.getWindow().getDecorView()).containsAll(Arrays.asList("Daniel Foster", "Personal leave",
                "3 วัน 0:0 ชม.", "03/02/25", "08:00:00", "12:00:00", "Moving house")));

        // Without dev1's request, the approved tab holds only the seed's sick leave.
        approve.findViewById(R.id.btApprove).performClick();
        HrmBackend.waitFor(() -> rows(tabList(approve, LeaveTypeApproveFragment.class)) == 1);
        ActivityLeaveApproveDetailData approved = open(approve, tabList(approve, LeaveTypeApproveFragment.class), 0,
                ActivityLeaveApproveDetailData.class);
        assertTrue(texts(approved.getWindow().getDecorView()).containsAll(Arrays.asList("Clara Hughes", "Sick leave",
                "28 วัน 0:0 ชม.", "06/01/25", "07/01/25", "Flu")));
    }

    @Test
    public void rejectingAnEmptyMonthRecordsItAndHidesTheButtons() {
        // dev3 has no stamps or leaves this month, so both tabs are awaited at zero before
        // rejecting.
        ActivityLeavelaFragment month = LeaveTest.openMenuItem("dev3@example.com", "secret5", 5, ActivityLeavelaFragment.class).get();
        HrmBackend.waitFor(() -> rows(tabList(month, HistoryLeaveLaFragment.class)) == 0
                && rows(tabList(month, TimeStamphistoryFragment.class)) == 0);
        // Rejecting through the dialog writes status F for employee 5 and hides the buttons.
        month.findViewById(R.id.btLeavetimeNo).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HrmBackend.waitFor(() -> server.data().section("leave_confirms").size() == 1);
        JsonObject confirm = server.data().section("leave_confirms").get(0).getAsJsonObject();
        assertEquals(5, confirm.get("employee_id").getAsInt());
        assertEquals("F", confirm.get("status").getAsString());
        assertEquals(View.GONE, month.findViewById(R.id.confrimdata).getVisibility());
    }

    @Test
    public void refusedConfirmationKeepsTheButtonsAndABrokenReportIsShown() {
        ActivityLeavelaFragment month = LeaveTest.openMenuItem("dev3@example.com", "secret5", 5, ActivityLeavelaFragment.class).get();
        HrmBackend.waitFor(() -> rows(tabList(month, HistoryLeaveLaFragment.class)) == 0);
        // The reply listeners are called directly with a built reply. The area is hidden first so
        // a refused confirmation can be seen to show it again.
        month.findViewById(R.id.confrimdata).setVisibility(View.GONE); // as the confirm's reply listener does
        month.GetConfirmFinish(HrmBackend.reply("{\"status\":false,\"message\":\"The month is closed\"}"));
        assertEquals(View.VISIBLE, month.findViewById(R.id.confrimdata).getVisibility());

        // The reset ensures the dialog read below is the one opened for a reply that has a status
        // but no data.
        ShadowAlertDialog.reset();
        month.Report_registration_leaveFinish(HrmBackend.reply("{\"status\":true}"));
        assertEquals(month.getString(R.string.Connection_Error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
