/*
 * Drives the leave screens under Robolectric against an HrmServer started fresh before each test.
 * Each test logs in, opens menu item 4 and then reads the balance and history tabs, or fills and
 * sends the request form and checks what the server stored. The static helpers chain together:
 * openMenuItem opens ActivityLeaveFragment, openRequestForm opens ActivityLeave from it, and fill,
 * attachPicture and send work that form. Each next screen is found by taking the last started
 * intent from the current activity's shadow and building that activity by hand. Server replies
 * arrive in the background, so every step that reaches the server is followed by
 * HrmBackend.waitFor on a condition before the screen is read.
 */
package com.pridatia.smoothehrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pridatia.datamodel.M_LeaveEmployee;
import com.pridatia.datamodel.M_LeaveReport;
import com.pridatia.fragment.HistoryLeaveFragment;
import com.pridatia.fragment.RemainingLeaveFragment;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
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

/** Leave balance and history (menu item 4) and requesting a leave with a picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LeaveTest {

    /** A 1x1 PNG. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    /**
     * Tests read its data() sections to check what a request left on the server.
     */
    private HrmServer server;

    @Before
    public void setUp() {
        // Runs before each test, so every test begins from the same seeded data. For example,
        // leave_requests holds two entries, which is why a request sent in a test is read back at
        // index 2.
        server = HrmBackend.start();
    }

    /** Logs in and opens that main menu item; returns the controller of the screen it starts. */
    static <T extends Activity> ActivityController<T> openMenuItem(String email, String password, int item, Class<T> screen) {
        // The intent of the screen that login started, used as the menu activity's starting
        // intent.
        Intent next = logIn(email, password);
        MainActivity_Menu menu = Robolectric.buildActivity(MainActivity_Menu.class, next).setup().get();
        GridView grid = menu.findViewById(R.id.gridView_menu);
        // A null view, with both position and id set to item, is enough to fire the grid's item
        // click for that entry; the screen it starts is then checked by next.
        grid.performItemClick(null, item, item);
        // setup() runs create, start and resume, so the screen is already shown when the
        // controller is returned; callers can still pause, stop or restart it through that
        // controller.
        return Robolectric.buildActivity(screen, next(menu, screen)).setup();
    }

    /** The screen the activity started last, checked to be of that class. */
    static Intent next(Activity from, Class<? extends Activity> screen) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each start can be
        // read only once; peekNextStartedActivity would leave it there.
        Intent started = shadowOf(from).getNextStartedActivity();
        // Compares class names, so a wrong screen fails here with both names in the message.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    /** Logs in anew: StartTest.logIn waits for an alert, so an earlier one is forgotten first. */
    static Intent logIn(String email, String password) {
        // Without this, a second login in the same test would find the previous login's alert
        // already present and return before its own reply arrived.
        ShadowAlertDialog.reset();
        // Returns whatever StartTest.logIn returns; OrgNewsTest shows it is null when the login is
        // refused.
        return StartTest.logIn(email, password);
    }

    /** Every text shown under view (visible views only). */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is not VISIBLE ends the walk for its whole subtree, so text inside a hidden
        // layout is never listed, even if its children are themselves marked visible.
        if (view == null || view.getVisibility() != View.VISIBLE) return out;
        // Buttons and EditTexts are TextView subclasses, so their text is collected too.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            // Depth first in child order, so the result follows layout order. For example, a row
            // with a title and a nested layout of two labels gives [title, label1, label2].
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The list of the pager's tab that is a fragment of that class. */
    static RecyclerView tabList(FragmentActivity activity, Class<? extends Fragment> tab) {
        // Only fragments the manager currently holds are searched, and one that has no view yet is
        // skipped. Until the pager has created that tab this returns null, which rows() turns into
        // -1 so that waits keep polling.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The first fragment of the class that has a view wins; the same rvLeave id is looked
            // up whichever tab class is asked for.
            if (tab.isInstance(f) && f.getView() != null) return f.getView().findViewById(R.id.rvLeave);
        }
        return null;
    }

    /** The texts of row i of the list, bound by its adapter as the list would show it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static List<String> row(RecyclerView list, int i) {
        // Raw types let this drive any adapter without knowing its holder type.
        RecyclerView.Adapter adapter = list.getAdapter();
        // A fresh holder is created instead of using the list's laid-out children, so any position
        // can be read even when it is off screen or not yet laid out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return texts(holder.itemView);
    }

    /** The texts of row then, bound into the holder that row first was bound into, as a recycled row. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static List<String> rebound(RecyclerView list, int first, int then) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // The holder is created for row first's view type, so the second bind reuses it the way
        // RecyclerView reuses a scrolled-away row.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(first));
        adapter.bindViewHolder(holder, first);
        // Any view the adapter leaves unset for row then still carries row first's text in the
        // result; the tests expect empty strings or the new row's own values there.
        adapter.bindViewHolder(holder, then);
        return texts(holder.itemView);
    }

    /**
     * -1 matches no row count a test waits for, so a missing tab or adapter keeps the wait going
     * instead of throwing.
     */
    static int rows(RecyclerView list) {
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** Opens ActivityLeave from the leave screen's button, once its spinners have loaded. */
    static ActivityLeave openRequestForm(ActivityLeaveFragment leaves) {
        // granted before, so the form asks for nothing
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The leave screen's btLeave starts ActivityLeave; next then reads that intent.
        leaves.findViewById(R.id.btLeave).performClick();
        ActivityLeave leave = Robolectric.buildActivity(ActivityLeave.class, next(leaves, ActivityLeave.class)).setup().get();
        Spinner durations = leave.findViewById(R.id.spLeaveFeature);
        // The duration spinner fills from a server reply after the form opens. Waiting for more
        // than one entry lets fill safely select positions 1 and above.
        HrmBackend.waitFor(() -> durations.getCount() > 1);
        return leave;
    }

    /** Picks today in ActivityCalendar for the date view (start or end) of the form. */
    static void pickToday(ActivityLeave leave, int dateView) {
        // Clicking the start or end date view starts ActivityCalendar.
        leave.findViewById(dateView).performClick();
        Intent request = next(leave, ActivityCalendar.class);
        ActivityCalendar calendar = Robolectric.buildActivity(ActivityCalendar.class, request).setup().get();
        // Calls the calendar's date listener directly with today, as if the user had tapped that
        // day.
        calendar.onDateSelected(calendar.findViewById(R.id.calendarView), CalendarDay.today(), true);
        // Selecting a date finishes the calendar, so its result code and intent are already set
        // when the next line reads them.
        assertTrue(calendar.isFinishing());
        // Hands the calendar's result back through the form's onActivityResult, as the system
        // would after the calendar closes.
        shadowOf(leave).receiveResult(request, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
    }

    /** Attaches one picture as the picker would hand it back. */
    static void attachPicture(ActivityLeave leave) throws Exception {
        // Written to the form's cache directory so that the path handed back points at a real file
        // the form can upload.
        File png = new File(leave.getCacheDir(), "note.png");
        Files.write(png.toPath(), PNG);
        leave.findViewById(R.id.btAttachFile).performClick();
        Intent picker = next(leave, AlbumSelectActivity.class);
        // The image's path field points at the file just written; a list with a single entry means
        // exactly one picture is attached.
        ArrayList<Image> images = new ArrayList<>(Arrays.asList(new Image(1, "note.png", png.getPath())));
        // RESULT_OK with the list under the "images" extra is the shape in which the form reads a
        // picker result.
        shadowOf(leave).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("images", images));
    }

    /** Fills the form: leave type and duration by spinner position, dates of today, remark. */
    static void fill(ActivityLeave leave, int type, int duration, String remark) {
        ((Spinner) leave.findViewById(R.id.spLeaveType)).setSelection(type);
        ((Spinner) leave.findViewById(R.id.spLeaveFeature)).setSelection(duration);
        // An always-true condition is used only to let waitFor run once, so that the work
        // triggered by the spinner selections settles before the dates are picked.
        HrmBackend.waitFor(() -> true);
        pickToday(leave, R.id.tvStartDate);
        // Only duration position 3 also gets an end date. With any other position only the start
        // date is set, as in fill(leave, 1, 2, ...) below.
        if (duration == 3) pickToday(leave, R.id.tvEndDate);
        ((EditText) leave.findViewById(R.id.etLeaveRemark)).setText(remark);
    }

    /** Sends the form and confirms the server's answer, after which the form closes. */
    static void send(ActivityLeave leave) {
        // Here btLeave sends the filled form; the server's answer comes back as an alert.
        leave.findViewById(R.id.btLeave).performClick();
        // Polls until the alert shows, so the wait covers the network round trip rather than a
        // fixed delay.
        HrmBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("The leave request is sent", shadowOf(done).getMessage().toString());
        // Confirming the alert is what closes the form, which the next wait checks.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HrmBackend.waitFor(leave::isFinishing);
    }

    @Test
    public void requestWithPictureShowsPendingInHistoryAndServesThePicture() throws Exception {
        // dev1 is the employee whose stored request carries employee_id 3, as checked at the end.
        ActivityController<ActivityLeaveFragment> screen = openMenuItem("dev1@example.com", "secret3", 4, ActivityLeaveFragment.class);
        ActivityLeaveFragment leaves = screen.get();
        // dev1 has one seeded history entry, so the tab is ready once it shows one row.
        HrmBackend.waitFor(() -> rows(tabList(leaves, HistoryLeaveFragment.class)) == 1);

        ActivityLeave leave = openRequestForm(leaves);
        // The leave screen is stopped while the form is in front. The later wait for two rows
        // after restart shows that the list is reloaded on return.
        screen.pause().stop();
        // Type position 2 and duration position 3; the checks below show these as Personal leave
        // and Full day(s).
        fill(leave, 2, 3, "Family matters");
        // Opens the end-time dialog, whose pickers set hours and minutes. The values 16 and 30
        // come back as 16:30:00 in the detail.
        leave.findViewById(R.id.tvEndTime).performClick();
        Dialog time = ShadowDialog.getLatestDialog();
        ((NumberPicker) time.findViewById(R.id.hPicker)).setValue(16);
        ((NumberPicker) time.findViewById(R.id.mPicker)).setValue(30);
        // btSelect applies the picked time and closes the dialog.
        time.findViewById(R.id.btSelect).performClick();
        attachPicture(leave);
        send(leave);

        screen.restart().resume();
        // One seeded row plus the request just sent.
        HrmBackend.waitFor(() -> rows(tabList(leaves, HistoryLeaveFragment.class)) == 2);
        RecyclerView history = tabList(leaves, HistoryLeaveFragment.class);
        // Row 0 is the newest entry, the request just sent, still Pending.
        List<String> newest = row(history, 0);
        assertTrue(newest.toString(), newest.containsAll(Arrays.asList("Personal leave", "Pending")));

        // getChildAt(0) is the first laid-out row view; clicking it opens the detail dialog that
        // is read next.
        history.getChildAt(0).performClick();
        View detail = ShadowDialog.getLatestDialog().findViewById(R.id.layoutParent);
        // The detail repeats the type, duration, remark and both times of the request; only the
        // end time was changed in the form.
        assertTrue(texts(detail).containsAll(Arrays.asList("Personal leave", "Full day(s)", "Family matters", "08:00:00", "16:30:00")));

        // Index 2, because the two seeded requests come first.
        JsonObject stored = server.data().section("leave_requests").get(2).getAsJsonObject();
        assertEquals(3, stored.get("employee_id").getAsInt());
        JsonArray pictures = stored.getAsJsonArray("leave_picture");
        assertEquals(1, pictures.size());
        // Each stored picture is a URL string, and reading it back must give exactly the bytes
        // that were attached.
        try (InputStream in = new URL(pictures.get(0).getAsString()).openStream()) {
            assertTrue(Arrays.equals(PNG, in.readAllBytes()));
        }
    }

    @Test
    public void balanceListsEachTypeLessItsApprovedLeave() {
        ActivityLeaveFragment leaves = openMenuItem("dev1@example.com", "secret3", 4, ActivityLeaveFragment.class).get();
        // Three leave types make three balance rows.
        HrmBackend.waitFor(() -> rows(tabList(leaves, RemainingLeaveFragment.class)) == 3);
        RecyclerView balance = tabList(leaves, RemainingLeaveFragment.class);
        // the seed's approved two days of sick leave count; the other types are untouched
        assertEquals(Arrays.asList("Sick leave", "30 วัน 0:0 ชม.", "2 วัน 0:0 ชม.", "28 วัน 0:0 ชม.",
                "Up to 30 working days a year, with a doctor's note from 3 days"), row(balance, 0));
        // Index 3 of a balance row is the remaining amount, as in row 0 where 30 less 2 gives 28.
        assertEquals("Personal leave", row(balance, 1).get(0));
        assertEquals("3 วัน 0:0 ชม.", row(balance, 1).get(3));
        assertEquals("Annual leave", row(balance, 2).get(0));
    }

    @Test
    public void rowsWithoutPeriodsOrResultShowNothingOfTheRowBeforeThem() {
        ActivityLeaveFragment leaves = openMenuItem("dev1@example.com", "secret3", 4, ActivityLeaveFragment.class).get();
        // Waiting for the history row also means both lists have been filled from the server
        // before rows are added.
        HrmBackend.waitFor(() -> rows(tabList(leaves, HistoryLeaveFragment.class)) == 1);
        // a reply's row with no amount, leaved and balance, and one with no result
        File_Confix_Data.leaveReport.getData().add(new Gson().fromJson("{leave_name: 'Unpaid leave'}", M_LeaveReport.DataBean.class));
        // Both rows go straight into the shared File_Confix_Data lists. Their new last positions,
        // 3 in the balance and 1 in the history, are the ones rebound below.
        File_Confix_Data.leave_Employee.getData().add(new Gson().fromJson("{leave_name: 'Annual leave'}", M_LeaveEmployee.DataBean.class));
        // Binds balance row 0, then rebinds the same holder to the new row 3. Its four amount
        // texts must come out empty rather than showing row 0's figures.
        assertEquals(Arrays.asList("Unpaid leave", "", "", "", ""), rebound(tabList(leaves, RemainingLeaveFragment.class), 0, 3));
        // History row 1 has no result, so it must show Pending, and row 0's result must not carry
        // over.
        List<String> history = rebound(tabList(leaves, HistoryLeaveFragment.class), 0, 1);
        assertTrue(history.toString(), history.contains("Pending") && !history.contains("Approved"));
    }

    @Test
    public void sendWhileOfflineWithNoLeaveTypesAsksForOne() {
        ActivityLeaveFragment leaves = openMenuItem("dev1@example.com", "secret3", 4, ActivityLeaveFragment.class).get();
        // With no active network before the form opens, the spinners get no leave types from the
        // server.
        shadowOf((ConnectivityManager) leaves.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        leaves.findViewById(R.id.btLeave).performClick();
        ActivityLeave leave = Robolectric.buildActivity(ActivityLeave.class, next(leaves, ActivityLeave.class)).setup().get();
        // Sending with no type to select shows the alert checked next.
        leave.findViewById(R.id.btLeave).performClick();
        assertEquals("กรุณาเลือกประเภทการลางาน", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void sendAfterTheConnectionDroppedClosesTheProgressAndSendsNothing() {
        ActivityLeave leave = openRequestForm(openMenuItem("dev1@example.com", "secret3", 4, ActivityLeaveFragment.class).get());
        // Type 1, duration 1, today as the start date and a remark: a form that passes every field
        // check.
        fill(leave, 1, 1, "Dentist");
        // The connection drops only after the form has loaded, so validation passes and the send
        // itself finds no network.
        shadowOf((ConnectivityManager) leave.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        leave.findViewById(R.id.btLeave).performClick();
        // The latest dialog just after the click is the progress shown while sending.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The progress dialog is dismissed once the send gives up.
        HrmBackend.waitFor(() -> !progress.isShowing());
        // Still the two seeded requests, so nothing reached the server.
        assertEquals(2, server.data().section("leave_requests").size());
    }

    @Test
    public void missingDateOrRemarkShowsAlertAndSendsNothing() {
        ActivityLeave leave = openRequestForm(openMenuItem("dev1@example.com", "secret3", 4, ActivityLeaveFragment.class).get());
        ((Spinner) leave.findViewById(R.id.spLeaveType)).setSelection(1);
        ((Spinner) leave.findViewById(R.id.spLeaveFeature)).setSelection(1);
        // Same single waitFor pass as in fill, letting the selections settle.
        HrmBackend.waitFor(() -> true);
        ((EditText) leave.findViewById(R.id.etLeaveRemark)).setText("Dentist");
        // No date is picked yet, so the start-date alert comes first even though the remark is
        // filled.
        leave.findViewById(R.id.btLeave).performClick();
        assertEquals("กรุณาระบุวันที่เริ่มต้น", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // With a start date but an empty remark, the remark alert follows, which shows that the
        // date is checked before the remark.
        pickToday(leave, R.id.tvStartDate);
        ((EditText) leave.findViewById(R.id.etLeaveRemark)).setText("");
        leave.findViewById(R.id.btLeave).performClick();
        assertEquals("กรุณาระบุเหตุผลการลางาน", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        HrmBackend.waitFor(() -> true);
        // Neither failed send reached the server, and the form stays open below.
        assertEquals(2, server.data().section("leave_requests").size());
        assertTrue(!leave.isFinishing());
    }

    @Test
    public void pictureDeletedInItsPreviewIsNotSent() throws Exception {
        ActivityLeave leave = openRequestForm(openMenuItem("dev1@example.com", "secret3", 4, ActivityLeaveFragment.class).get());
        // Duration position 2, so only the start date is picked.
        fill(leave, 1, 2, "Doctor");
        attachPicture(leave);
        for (int i = 0; i < 2; i++) { // the emptied preview opens once more, and deleting again removes nothing
            leave.findViewById(R.id.ivPreview).performClick();
            // Clicking the preview starts ActivityAttachFilePreview; the request intent is kept to
            // route its result back.
            Intent request = next(leave, ActivityAttachFilePreview.class);
            ActivityAttachFilePreview preview = Robolectric.buildActivity(ActivityAttachFilePreview.class, request).setup().get();
            // Delete sets the preview's result, which the form reads on the next line.
            preview.findViewById(R.id.btDeleteAttachFile).performClick();
            shadowOf(leave).receiveResult(request, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        }
        send(leave);
        JsonObject stored = server.data().section("leave_requests").get(2).getAsJsonObject();
        assertEquals("Doctor", stored.get("remark").getAsString());
        // The array is present but empty: the request went out with no pictures once the only one
        // was deleted.
        assertEquals(0, stored.getAsJsonArray("leave_picture").size());
    }
}
