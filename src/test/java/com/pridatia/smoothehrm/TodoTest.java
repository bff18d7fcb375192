package com.pridatia.smoothehrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pridatia.datamodel.M_Getunder;
import com.pridatia.services.RequestUrl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import hrmstub.HrmServer;

/** The to-do list (issue 9): the user's own to-dos from menu item 2, and a leader's view of a subordinate's. */
@RunWith(RobolectricTestRunner.class)
public class TodoTest {

    private HrmServer server;
    /**
     * One instant shared by the tests and helpers, so today, day(n) and the expected date strings
     * all describe the same day.
     */
    private final Date now = new Date();
    /**
     * yyyy-MM-dd is the form stored in each to-do's date field, as addTodo and the date assertions
     * show.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(now);

    @Before
    public void setUp() {
        server = HrmBackend.start();
    }

    @Test
    public void createPutsToDoOnItsDaysListWithDot() {
        // Waits until the list has rows or shows its empty layout, so the add button is used only
        // after the first load.
        ActivityTodolist list = openFromMenu("lead@example.com", "secret1");
        list.findViewById(R.id.add_taskjob).performClick();
        // The add button must have started the create form; start checks the class and builds it.
        ActivityTodolist_CreateNew form = start(list, ActivityTodolist_CreateNew.class);
        ((EditText) form.findViewById(R.id.title_name)).setText("Write the report");
        ((EditText) form.findViewById(R.id.detail_job)).setText("Monthly figures");

        // the date comes back from ActivityCalendar: the 1st of this month
        form.findViewById(R.id.setdate).performClick();
        // The date button starts ActivityCalendar for a result; its intent is kept so the reply
        // can be fed back by hand under request code 4444.
        Intent calendar = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(ActivityCalendar.class.getName(), calendar.getComponent().getClassName());
        // The calendar replies in dd/MM/yyyy; the day is fixed to 01 so the expected stored date
        // is easy to derive.
        String first = new SimpleDateFormat("01/MM/yyyy", Locale.getDefault()).format(now);
        shadowOf(form).receiveResult(calendar, 4444, new Intent().putExtra("crr_date", first));
        // the time picker shows and sends "09:05:00"
        form.findViewById(R.id.settime).performClick();
        // updateTime(9, 5) followed by OK must appear zero-padded and with seconds, as 09:05:00.
        TimePickerDialog picker = (TimePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        picker.updateTime(9, 5);
        ok(picker);
        assertEquals("09:05:00", text(form, R.id.tvStartTime));

        confirmAndOk(form);
        assertTrue(form.isFinishing());
        JsonObject saved = todos().get(todos().size() - 1).getAsJsonObject();
        assertEquals("Write the report", saved.get("name").getAsString());
        // today.substring(0, 8) keeps the 8 characters yyyy-MM-, so appending 01 gives the 1st of
        // this month.
        assertEquals(today.substring(0, 8) + "01", saved.get("date").getAsString());
        assertEquals("09:05:00", saved.get("time").getAsString());

        // a new list opens; the month picker (OK = this month) shows the 1st
        ActivityTodolist after = start(form, ActivityTodolist.class);
        waitForList(after);
        after.findViewById(R.id.icon_next_mount).performClick();
        // Idles the looper so the month picker is shown before getLatestDialog reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ok(ShadowDialog.getLatestDialog());
        RecyclerView rv = after.findViewById(R.id.rvEmployee);
        // One row is expected because nothing else was seeded for this login.
        HrmBackend.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        View row = row(rv, 0);
        assertEquals("Write the report", text(row, R.id.tvEmpName));
        // The row shows only hours and minutes of the stored 09:05:00.
        assertEquals("09:05", text(row, R.id.time_date));
        CompactCalendarView cal = after.findViewById(R.id.calendar_view);
        // The calendar must hold an event (the dot) on the 1st whose data is the to-do's name.
        HrmBackend.waitFor(() -> !cal.getEvents(day(1)).isEmpty());
        assertEquals("Write the report", cal.getEvents(day(1)).get(0).getData());
    }

    @Test
    public void editChangesToDo() {
        // editForm seeds a to-do with this name for today at 10:00:00, so the form must open
        // filled with those values.
        ActivityTodolist_CreateUpdate form = editForm("Call the client");
        assertEquals("Call the client", text(form, R.id.title_name));
        assertEquals("10:00:00", text(form, R.id.tvStartTime));

        ((EditText) form.findViewById(R.id.title_name)).setText("Call the supplier");
        confirmAndOk(form);
        // After confirmAndOk the latest dialog is still the result dialog, so its message can be
        // read.
        assertEquals("Updated", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(form.isFinishing());
        JsonObject t = todos().get(todos().size() - 1).getAsJsonObject();
        assertEquals("Call the supplier", t.get("name").getAsString());
        // Only the name was changed, so the stored date stays today.
        assertEquals(today, t.get("date").getAsString());

        // The update form starts a fresh list as it finishes; that list's single row must show the
        // new name.
        ActivityTodolist after = start(form, ActivityTodolist.class);
        RecyclerView rv2 = after.findViewById(R.id.rvEmployee);
        HrmBackend.waitFor(() -> rv2.getAdapter().getItemCount() == 1);
        assertEquals("Call the supplier", text(row(rv2, 0), R.id.tvEmpName));
    }

    @Test
    public void deleteRemovesToDoAfterConfirmation() {
        // Employee 2 is the leader, so the seeded to-do shows on the leader's own list.
        addTodo(2, "Old task");
        int before = todos().size();
        ActivityTodolist list = openFromMenu("lead@example.com", "secret1");
        RecyclerView rv = list.findViewById(R.id.rvEmployee);
        CompactCalendarView cal = list.findViewById(R.id.calendar_view);
        // Waits for both the row and today's dot, so the dot's removal can be checked later.
        HrmBackend.waitFor(() -> rv.getAdapter().getItemCount() == 1 && !cal.getEvents(now).isEmpty());
        row(rv, 0).findViewById(R.id.delete_data).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("คุณต้องการลบข้อมูลหรือไม่", shadowOf(confirm).getMessage().toString());
        // Nothing is deleted while the confirmation is still open.
        assertEquals(before, todos().size());

        ok(confirm);
        // The delete reply replaces the confirmation with a result dialog; a different latest
        // dialog tells the test the reply has been handled.
        HrmBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm);
        assertEquals("สำเร็จ", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(before - 1, todos().size());
        ok(ShadowAlertDialog.getLatestAlertDialog());
        // layoutEndTime is the empty-state view and must show once the only to-do is gone.
        View empty = list.findViewById(R.id.layoutEndTime);
        HrmBackend.waitFor(() -> empty.getVisibility() == View.VISIBLE && cal.getEvents(now).isEmpty()); // the month's last dot goes too
    }

    @Test
    public void deleteRemovesTheChosenToDoWhenTheListReloadsMeanwhile() {
        addTodo(2, "Old task");
        addTodo(2, "Second task");
        // The times 10:00 and 11:00 give the two rows a fixed order, with Second task at position
        // 1 as the click assumes.
        todos().get(todos().size() - 1).getAsJsonObject().addProperty("time", "11:00:00");
        ActivityTodolist list = openFromMenu("lead@example.com", "secret1");
        RecyclerView rv = list.findViewById(R.id.rvEmployee);
        HrmBackend.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        row(rv, 1).findViewById(R.id.delete_data).performClick(); // Second task
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();

        // At 08:00 this to-do comes first after the reload, so the order becomes Early task, Old
        // task, Second task and position 1 now holds Old task.
        addTodo(2, "Early task");
        todos().get(todos().size() - 1).getAsJsonObject().addProperty("time", "08:00:00");
        // Loads the list again while the dialog stays open.
        list.reqtodolist_get(); // a day-list reply comes in while the dialog is open
        HrmBackend.waitFor(() -> rv.getAdapter().getItemCount() == 3);
        ok(confirm);
        HrmBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm);
        // Second task is gone and Old task, now at the clicked position 1, survives, so the delete
        // followed the chosen to-do rather than its old position.
        assertFalse(todos().toString().contains("Second task"));
        assertTrue(todos().toString().contains("Old task"));
    }

    @Test
    public void rowOpensEditScreenWhoseDeleteRemovesToDo() {
        addTodo(2, "Old task");
        int before = todos().size();
        ActivityTodolist list = openFromMenu("lead@example.com", "secret1");
        RecyclerView rv = list.findViewById(R.id.rvEmployee);
        HrmBackend.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        // A tap on the row itself, not on its edit icon, must also open the update form.
        row(rv, 0).performClick();
        HrmBackend.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        ActivityTodolist_CreateUpdate form = start(list, ActivityTodolist_CreateUpdate.class);
        // btLeavetimeNo is the form's delete button; it asks for confirmation just as the list's
        // delete icon does.
        form.findViewById(R.id.btLeavetimeNo).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        ok(confirm);
        HrmBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm);
        assertEquals(before - 1, todos().size());
        ok(ShadowAlertDialog.getLatestAlertDialog());
        // The form closes once the result dialog is answered.
        assertTrue(form.isFinishing());
    }

    @Test
    public void updateWithoutDateShowsServersRefusal() {
        ActivityTodolist_CreateUpdate form = editForm("Call the client");
        // ActivityCalendar sends "No Selection" when no day is selected: the form sends an empty date
        form.findViewById(R.id.setdate).performClick();
        // Feeds the reply back under the same request code 4444 as in the create test.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, 4444,
                new Intent().putExtra("crr_date", "No Selection"));
        confirmAndOk(form);
        // The server's refusal is shown as its message, the form stays open and the stored date is
        // unchanged.
        assertEquals("Please choose a date", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(form.isFinishing());
        assertEquals(today, todos().get(todos().size() - 1).getAsJsonObject().get("date").getAsString());
    }

    @Test
    public void leaderSeesSubordinatesToDoAndItsDetail() {
        // Employee 3 is the subordinate whose list the leader opens.
        addTodo(3, "Fix the crash");
        // Only the logged-in state matters here; the screen is then built through
        // openFollowerTodos.
        StartTest.logIn("lead@example.com", "secret1");
        ActivityTodolistFollowerDetail screen = openFollowerTodos(3);
        RecyclerView rv = screen.findViewById(R.id.rvEmployee);
        HrmBackend.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("Fix the crash", text(row(rv, 0), R.id.tvEmpName));
        CompactCalendarView cal = screen.findViewById(R.id.calendar_view);
        HrmBackend.waitFor(() -> !cal.getEvents(now).isEmpty());

        row(rv, 0).performClick();
        HrmBackend.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        ActivityTodolist_CreateUpdateDetail detail = start(screen, ActivityTodolist_CreateUpdateDetail.class);
        assertEquals("Fix the crash", text(detail, R.id.title_name));
        // The detail screen shows the date as dd/MM/yyyy, not in the stored yyyy-MM-dd form.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(now), text(detail, R.id.tvStartDate));
    }

    @Test
    public void nobodyElseSeesAnEmployeesToDos() {
        addTodo(3, "Fix the crash");
        // This user is not employee 3's leader, so the same path must end on an empty list even
        // though the to-do exists.
        StartTest.logIn("dev2@example.com", "secret4");
        ActivityTodolistFollowerDetail screen = openFollowerTodos(3);
        View empty = screen.findViewById(R.id.layoutEndTime);
        HrmBackend.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rvEmployee)).getAdapter().getItemCount());
    }

    @Test
    public void emptyNameIsAskedForAndNothingIsSaved() {
        int before = todos().size();
        ActivityTodolist list = openFromMenu("dev1@example.com", "secret3");
        list.findViewById(R.id.add_taskjob).performClick();
        ActivityTodolist_CreateNew form = start(list, ActivityTodolist_CreateNew.class);
        ((EditText) form.findViewById(R.id.detail_job)).setText("No name");
        form.findViewById(R.id.btLeavejob).performClick();
        // As in confirmAndOk, the first dialog is answered with OK; the next one must be the
        // missing-title message, and the section must keep its size.
        ok(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("กรุณาใส่หัวข้อ", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(before, todos().size());
        assertFalse(form.isFinishing());
    }

    @Test
    public void saveWithoutConnectionShowsTheConnectionError() {
        ActivityTodolist list = openFromMenu("dev1@example.com", "secret3");
        list.findViewById(R.id.add_taskjob).performClick();
        ActivityTodolist_CreateNew form = start(list, ActivityTodolist_CreateNew.class);
        ((EditText) form.findViewById(R.id.title_name)).setText("Offline");
        ((EditText) form.findViewById(R.id.detail_job)).setText("No network");
        // RequestUrl.url_todolist_create is static and shared by every test, so the real URL is
        // put back in finally even when a check fails; otherwise later tests would post to the
        // unreachable address.
        String url = RequestUrl.url_todolist_create;
        RequestUrl.url_todolist_create = HrmBackend.UNREACHABLE + "api/todolist_create";
        try {
            confirmAndOk(form);
        } finally {
            RequestUrl.url_todolist_create = url;
        }
        assertEquals("Cannot connect to the server. Please try again.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The form stays open after the connection error.
        assertFalse(form.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    private ActivityTodolist openFromMenu(String email, String password) {
        // logIn returns the intent that starts the menu, which the menu is then built with.
        Intent next = StartTest.logIn(email, password);
        MainActivity_Menu menu = Robolectric.buildActivity(MainActivity_Menu.class, next).setup().get();
        GridView grid = menu.findViewById(R.id.gridView_menu);
        // Position 2 of the menu grid is the to-do list item.
        grid.performItemClick(null, 2, 2);
        ActivityTodolist list = start(menu, ActivityTodolist.class);
        // Returns only after the first load has ended, whether with rows or empty.
        waitForList(list);
        return list;
    }

    /** The edit screen of a new to-do of the leader's for today, opened from its row's edit icon. */
    private ActivityTodolist_CreateUpdate editForm(String name) {
        addTodo(2, name);
        ActivityTodolist list = openFromMenu("lead@example.com", "secret1");
        RecyclerView rv = list.findViewById(R.id.rvEmployee);
        HrmBackend.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        row(rv, 0).findViewById(R.id.edite_data).performClick();
        // Polls until the edit icon has started an activity; start then checks that it is the
        // update form.
        HrmBackend.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        return start(list, ActivityTodolist_CreateUpdate.class);
    }

    /** The leader's path: ActivityFollowerDetail of the employee (as E22 names it), then its to-do item. */
    private ActivityTodolistFollowerDetail openFollowerTodos(int empId) {
        // File_Confix_Data.getunder and potit are static state the follower screen reads; they are
        // set to a one-employee list holding empId and to index 0 before the activity is built.
        File_Confix_Data.getunder = new Gson().fromJson("{\"status\":true,\"data\":[{\"id\":" + empId
                + ",\"firstname\":\"Clara\",\"job\":\"\",\"branch_name\":\"\",\"picture_profile\":\"\",\"employee_level_picture\":\"\","
                + "\"job_description\":\"\",\"grade\":{\"total_rate\":\"B\",\"evaluation_type\":[{\"score\":\"4\"},{\"score\":\"3\"},{\"score\":\"4\"}]}}]}",
                M_Getunder.class);
        File_Confix_Data.potit = 0;
        ActivityFollowerDetail follower = Robolectric.buildActivity(ActivityFollowerDetail.class).setup().get();
        // layoutSkill is the to-do item on the follower screen and must start
        // ActivityTodolistFollowerDetail.
        follower.findViewById(R.id.layoutSkill).performClick();
        return start(follower, ActivityTodolistFollowerDetail.class);
    }

    /** Builds the activity the given one started last, which must be of that class. */
    private static <T extends android.app.Activity> T start(android.app.Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from Robolectric's queue, so each started
        // activity is built at most once, and only the latest start is seen.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // setup runs create, start, resume and makes the activity visible, so its views exist and
        // its first load has begun.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Presses the save/update confirmation's OK, waits for the reply and presses the result's OK. */
    private static void confirmAndOk(android.app.Activity form) {
        form.findViewById(R.id.btLeavejob).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        ok(confirm);
        // The reply is known to be handled when a dialog other than the confirmation becomes the
        // latest one, and that result dialog is then answered with OK.
        HrmBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm);
        ok(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Presses a dialog's positive button; its listener runs from the main looper. */
    private static void ok(android.app.Dialog d) {
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
        // Without idling, a listener posted to the main looper would not yet have run when the
        // caller checks its effects.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void waitForList(ActivityTodolist list) {
        RecyclerView rv = list.findViewById(R.id.rvEmployee);
        View empty = list.findViewById(R.id.layoutEndTime);
        // Rows or the empty layout both mean the load has finished; waiting for rows alone would
        // never succeed on an empty list.
        HrmBackend.waitFor(() -> rv.getAdapter().getItemCount() > 0 || empty.getVisibility() == View.VISIBLE);
    }

    private static View row(RecyclerView rv, int position) {
        // RecyclerView creates view holders only during layout, so it is measured and laid out at
        // a fixed 480 by 1600 before the holder is looked up; a position outside the laid-out rows
        // gives a null holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Keeps now's time of day but moves to the given day of this month, e.g. day(1) is the 1st,
     * which is what CompactCalendarView.getEvents is asked about.
     */
    private Date day(int dayOfMonth) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTime(now);
        c.set(java.util.Calendar.DAY_OF_MONTH, dayOfMonth);
        return c.getTime();
    }

    private com.google.gson.JsonArray todos() {
        return server.data().section("todos");
    }

    /** A to-do of that employee for today at 10:00. */
    private void addTodo(int empId, String name) {
        JsonObject t = new JsonObject();
        // Ids start at 100 plus the current count, e.g. 100 in an empty section and 101 for the
        // next one.
        t.addProperty("id", 100 + todos().size());
        t.addProperty("employee_id", empId);
        t.addProperty("name", name);
        t.addProperty("detail", "Details of " + name);
        t.addProperty("date", today);
        t.addProperty("time", "10:00:00");
        todos().add(t);
    }
}
