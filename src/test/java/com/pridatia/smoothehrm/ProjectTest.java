/*
 * Drives the project and task screens through their real views against the backend that
 * HrmBackend.start() returns, then checks both what the screens show and what reached the
 * backend's data. Each test logs in first, because the list and task screens depend on the
 * signed-in user. Screens are chained by taking the intent the previous activity started (next) or
 * by handing a result back to the activity that asked for one (reply). The backend's records are
 * read directly through server.data() (project, task), and the app's cached list response through
 * SharedPreferences (lastStatus). Waits go through HrmBackend.waitFor, polling conditions that
 * idle the main looper.
 */
package com.pridatia.smoothehrm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.darsh.multipleimageselect.models.Image;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pridatia.datamodel.M_Projectlist;
import com.pridatia.services.RequestUrl;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import hrmstub.HrmServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Projects and their tasks (issue 10), from the menu entry through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class ProjectTest {
    /**
     * Set fresh in setUp; tests seed its "projects" section before opening a screen and read it
     * after a save to check what was posted.
     */
    private HrmServer server;

    @Before
    public void setUp() {
        // A new backend per test, so seeded changes and saved records do not carry over between
        // tests.
        server = HrmBackend.start();
    }

    @Test
    public void menuEntryOpensProjectListWithTheLeadersProject() {
        // The intent the login screen started is reused to build the menu, so the menu gets the
        // same extras it would get in the app.
        Intent menuIntent = StartTest.logIn("lead@example.com", "secret1");
        MainActivity_Menu menu = Robolectric.buildActivity(MainActivity_Menu.class, menuIntent).setup().get();
        GridView grid = menu.findViewById(R.id.gridView_menu);
        // A null convertView makes the adapter inflate a new cell for position 8, whose label is
        // checked before the same position is clicked.
        View cell = grid.getAdapter().getView(8, null, grid);
        assertEquals("จัดการมอบหมายงาน", ((TextView) cell.findViewById(R.id.android_gridview_text)).getText().toString());
        // The grid's item listener receives position 8 and is expected to start the project list,
        // which next() asserts by class name.
        grid.performItemClick(cell, 8, 0);
        ActivityProjectList list = next(menu, ActivityProjectList.class);
        // find(Activity, …) idles the main looper for 50 ms on each poll, so the list's response
        // gets drawn while waitFor repeats the check.
        HrmBackend.waitFor(() -> find(list, "Website redesign") != null);
        // The leader sees this section; assigneeSeesTheProjectReadOnly checks that an assignee
        // gets GONE here.
        assertEquals(View.VISIBLE, list.findViewById(R.id.layoutQuarter).getVisibility());
    }

    @Test
    public void createdProjectWithAssigneeAndPictureIsListed() throws Exception {
        ActivityProjectList list = openList("lead@example.com", "secret1");
        list.findViewById(R.id.add_taskjob).performClick();
        // The controller is kept, not only the activity, so the test can pause and stop the form
        // while the picker is in front and later restart and resume it.
        ActivityController<ActivityProjectNew> form = Robolectric.buildActivity(ActivityProjectNew.class,
                shadowOf(list).getNextStartedActivity()).setup();
        ActivityProjectNew add = form.get();
        ((EditText) add.findViewById(R.id.title_name)).setText("Mobile app");
        ((EditText) add.findViewById(R.id.detail_job)).setText("The app for the field team.");
        add.findViewById(R.id.setdate).performClick();
        // The date screen answers with result code 4444 rather than RESULT_OK, and the form reads
        // the chosen day from crr_date in dd/MM/yyyy; the saved due_date is checked later in
        // yyyy-MM-dd form.
        reply(add, 4444, new Intent().putExtra("crr_date", "15/07/2030"));

        add.findViewById(R.id.add_user).performClick();
        // Mirrors the form going to the background when the picker opens; the restart and resume
        // below bring it back the way the app would.
        form.pause().stop();
        ActivityProjectListUser picker = next(add, ActivityProjectListUser.class);
        RecyclerView people = picker.findViewById(R.id.rvEmployee);
        HrmBackend.waitFor(() -> find(people, "Clara Hughes") != null);
        row(people, "Clara Hughes").performClick();
        picker.findViewById(R.id.btLeavetime).performClick();
        // The picker's reply is RESULT_CANCELED with no data, yet the later assign check expects
        // the chosen employee, so the selection has to reach the form without the result intent.
        reply(add, Activity.RESULT_CANCELED, null);
        form.restart().resume();

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plan.png");
        // A real file is needed because the upload reads its bytes, and these same bytes are
        // compared with what the backend serves back.
        Files.copy(Paths.get("src/main/res/drawable/non_active_project_icon.png"), picture.toPath());
        add.findViewById(R.id.btAttachFile).performClick();
        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image(1, "plan.png", picture.getPath()));
        // The image picker's answer: RESULT_OK with an "images" list holding one Image of id, name
        // and file path.
        reply(add, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("images", images));
        add.findViewById(R.id.status2).performClick();

        // A failing save with no network runs first, so the real save below also shows that the
        // form can still be used after a connection error.
        savedOffline(add);
        add.findViewById(R.id.btLeavejob).performClick();
        // savedOffline reset the alert record, so only the alert from this save can end the wait.
        HrmBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        JsonObject created = project("Mobile app");
        assertEquals("P", created.get("status").getAsString());
        assertEquals("2030-07-15", created.get("due_date").getAsString());
        // assign is stored as a JSON array of employee ids, here only the one picked employee, 3.
        assertEquals("[3]", created.get("assign").toString());
        // The stored picture entry is a URL the backend serves; reading it and comparing bytes
        // proves the file was uploaded unchanged.
        try (InputStream in = new URL(created.getAsJsonArray("pictures").get(0).getAsString()).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }

        // Confirming the success alert makes the form start the project list again, which next()
        // checks.
        ok(ShadowAlertDialog.getLatestAlertDialog());
        ActivityProjectList again = next(add, ActivityProjectList.class);
        HrmBackend.waitFor(() -> find(again, "Mobile app") != null);
    }

    @Test
    public void editingChangesTheProjectAndKeepsItsPictures() {
        // Seeds an existing picture URL before the edit screen loads, so the check below shows
        // that an edit without new pictures keeps the old ones.
        server.data().section("projects").get(0).getAsJsonObject().getAsJsonArray("pictures").add("http://x/old.png");
        ActivityProjectEdite edit = openEdit();
        ((EditText) edit.findViewById(R.id.detail_job)).setText("Only the start page.");
        edit.findViewById(R.id.status2).performClick();
        savedOffline(edit);
        edit.findViewById(R.id.btLeavejob).performClick();
        HrmBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        JsonObject p = project("Website redesign");
        assertEquals("Only the start page.", p.get("detail").getAsString());
        assertEquals("P", p.get("status").getAsString());
        // The seeded project's two assignees, 3 and 4, remain unchanged by an edit that only
        // touches detail and status.
        assertEquals("[3,4]", p.get("assign").toString());
        assertEquals("[\"http://x/old.png\"]", p.get("pictures").toString());

        // A new login and list load show that the list reads the edited detail back from the
        // backend.
        ActivityProjectList list = openList("lead@example.com", "secret1");
        HrmBackend.waitFor(() -> find(list, "Only the start page.") != null);
    }

    @Test
    public void deletedProjectLeavesTheList() {
        ActivityProjectEdite edit = openEdit();
        edit.findViewById(R.id.btLeavetimeNo).performClick();
        // Runs the posted work so the delete confirmation is shown before its positive button is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();
        ok(ShadowAlertDialog.getLatestAlertDialog());
        HrmBackend.waitFor(edit::isFinishing);
        assertNull(project("Website redesign"));

        ActivityProjectList list = openList("lead@example.com", "secret1");
        // Waiting for the loading dialog to close keeps the null check below from passing just
        // because the rows were not drawn yet.
        HrmBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(find(list, "Website redesign"));
    }

    @Test
    public void managerAddsATaskForAnAssignee() {
        // Index 0 picks the first assignee's avatar in the project row, employee 3 in the seeded
        // data.
        ActivityTaskJobListSubBranch tasks = openTasks("lead@example.com", "secret1", 0);
        assertEquals(View.VISIBLE, tasks.findViewById(R.id.add_data_job_branch).getVisibility());
        tasks.findViewById(R.id.add_data_job_branch).performClick();
        ActivityTaskJobAddSubBranch add = next(tasks, ActivityTaskJobAddSubBranch.class);
        assertEquals("Clara Hughes", ((TextView) add.findViewById(R.id.name_user_)).getText().toString());
        add.findViewById(R.id.setdate_).performClick();
        // Same date contract as the project form: result code 4444 and crr_date; the task row
        // later shows the day as "dd - MM - yyyy " with a trailing space.
        reply(add, 4444, new Intent().putExtra("crr_date", "01/08/2030"));
        ((EditText) add.findViewById(R.id.txinputdatadetail)).setText("Write the release notes");
        add.findViewById(R.id.btLeavesave).performClick();
        HrmBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ok(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(add.isFinishing());

        ActivityTaskJobListSubBranch again = openTasks("lead@example.com", "secret1", 0);
        View row = row(again.findViewById(R.id.rvEmployee), "Write the release notes");
        assertEquals("01 - 08 - 2030 ", text(row, R.id.txNameDate));
        // The expected status labels include a trailing space, so the comparisons must match the
        // text exactly.
        assertEquals("ดำเนินการ ", text(row, R.id.txNameprocess));
    }

    @Test
    public void assigneeSubmitsAndManagerApproves() {
        ActivityTaskJobListSubBranch mine = openTasks("dev1@example.com", "secret3", 0);
        assertEquals(View.GONE, mine.findViewById(R.id.add_data_job_branch).getVisibility());
        // As the assignee, the row's action icon submits the task: status P in the task and in the
        // assignee's last_status.
        confirm(row(mine.findViewById(R.id.rvEmployee), "Draft the page layout"));
        RecyclerView rows = mine.findViewById(R.id.rvEmployee);
        // row() yields null until the row is drawn, and text() then gives null, so the condition
        // stays false instead of throwing.
        HrmBackend.waitFor(() -> "ตรวจสอบ".equals(text(row(rows, "Draft the page layout"), R.id.txNameprocess)));
        assertEquals("P", task(1).get("status").getAsString());
        assertEquals("P", lastStatus(3));

        // The same action icon pressed by the leader approves the submitted task, moving it from P
        // to C.
        ActivityTaskJobListSubBranch lead = openTasks("lead@example.com", "secret1", 0);
        confirm(row(lead.findViewById(R.id.rvEmployee), "Draft the page layout"));
        RecyclerView leadRows = lead.findViewById(R.id.rvEmployee);
        HrmBackend.waitFor(() -> "สมบูรณ์".equals(text(row(leadRows, "Draft the page layout"), R.id.txNameprocess)));
        assertEquals("C", task(1).get("status").getAsString());
        assertEquals("C", lastStatus(3));
    }

    @Test
    public void managerSendsASubmittedTaskBackWithAComment() {
        // Index 1 is the second assignee, employee 4, whose seeded task is already submitted.
        ActivityTaskJobListSubBranch tasks = openTasks("lead@example.com", "secret1", 1);
        row(tasks.findViewById(R.id.rvEmployee), "Test the sign-up form").performClick();
        ActivityTaskJobSubBranchEdite edit = next(tasks, ActivityTaskJobSubBranchEdite.class);
        ((EditText) edit.findViewById(R.id.conment_detail)).setText("Also test on tablets");
        // Saving with a comment sends the task back: status N in the task and in employee 4's
        // last_status.
        edit.findViewById(R.id.btLeavesave).performClick();
        HrmBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("N", task(2).get("status").getAsString());
        assertEquals("N", lastStatus(4));

        ActivityTaskJobListSubBranch again = openTasks("lead@example.com", "secret1", 1);
        View row = row(again.findViewById(R.id.rvEmployee), "Test the sign-up form");
        assertEquals("ดำเนินการ ", text(row, R.id.txNameprocess));
        // The comment icon opens a dialog whose text must be the comment saved above.
        row.findViewById(R.id.id_comment_data).performClick();
        assertEquals("Also test on tablets",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogText)).getText().toString());
    }

    @Test
    public void assigneeSeesTheProjectReadOnly() {
        ActivityProjectList list = openList("dev1@example.com", "secret3");
        // For the assignee the leader-only section is hidden.
        assertEquals(View.GONE, list.findViewById(R.id.layoutQuarter).getVisibility());
        // The same detail icon that opens ActivityProjectEdite for the leader (see openEdit) opens
        // the read-only ActivityProjectDetail here.
        row(list.findViewById(R.id.rvEmployee), "Website redesign").findViewById(R.id.detail_data).performClick();
        ActivityProjectDetail detail = next(list, ActivityProjectDetail.class);
        HrmBackend.waitFor(() -> "Website redesign".equals(text(detail.getWindow().getDecorView(), R.id.title_name)));
        assertEquals("Brian Carter", text(detail.getWindow().getDecorView(), R.id.name_user_));
        assertEquals("30/06/2030", text(detail.getWindow().getDecorView(), R.id.tvStartDate));
    }

    @Test
    public void searchTextStillFiltersTheReloadedList() {
        // A deep copy with a new id and name gives the list two projects, so the filter has
        // something to drop.
        JsonObject other = server.data().section("projects").get(0).getAsJsonObject().deepCopy();
        other.addProperty("id", 2);
        other.addProperty("name", "Office move");
        server.data().section("projects").add(other);
        ActivityProjectList list = openList("lead@example.com", "secret1");
        RecyclerView rows = list.findViewById(R.id.rvEmployee);
        ((EditText) list.findViewById(R.id.etSearch)).setText("Office");
        // The search text is applied when the filter control reloads the list, leaving one of the
        // two projects.
        list.findViewById(R.id.filterdata).performClick();
        HrmBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, rows.getAdapter().getItemCount());
        rows.getChildAt(0).performClick(); // reads the filtered list at the row's position
    }

    @Test
    public void pickerKeepsTheSearchMatchesAndShowsTheirSelection() {
        ActivityProjectList list = openList("lead@example.com", "secret1");
        list.findViewById(R.id.add_taskjob).performClick();
        ActivityProjectNew add = next(list, ActivityProjectNew.class);
        add.findViewById(R.id.add_user).performClick();
        ActivityProjectListUser picker = next(add, ActivityProjectListUser.class);
        RecyclerView people = picker.findViewById(R.id.rvEmployee);
        HrmBackend.waitFor(() -> find(people, "Clara Hughes") != null);
        ((EditText) picker.findViewById(R.id.etSearch)).setText("an"); // Daniel Foster and Emma Grant
        shadowOf(Looper.getMainLooper()).idle();
        row(people, "Emma Grant").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Selecting a row must leave the filtered list as it was, still two matches.
        assertEquals(2, people.getAdapter().getItemCount());
        row(people, "Daniel Foster").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The flags follow the full, unfiltered list order: the first entry does not match the
        // search and stays false, and the two matches picked from the filtered view are set at
        // their full-list positions.
        assertEquals(Arrays.asList(false, true, true), File_Confix_Data.dataList_data);
        // A selected row is drawn with the bg_pink background.
        assertEquals(R.drawable.bg_pink, shadowOf(row(people, "Daniel Foster").findViewById(R.id.layoutParent)
                .getBackground()).getCreatedFromResId());
    }

    // ---- helpers ----

    /** Saving the form with no network shows the connection error and frees the form; then the network is back. */
    private static void savedOffline(Activity form) {
        // The current network info is kept so it can be restored after the failed save.
        ConnectivityManager cm = (ConnectivityManager) form.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the form's connectivity check fails before any request is sent.
        shadowOf(cm).setActiveNetworkInfo(null);
        form.findViewById(R.id.btLeavejob).performClick();
        HrmBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(form.getString(R.string.Connection_Error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // No TransparentProgressDialog may still be showing after the error, or the form would
            // stay blocked.
            assertFalse(shown instanceof TransparentProgressDialog && shown.isShowing());
        }
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // Clears the record of the error alert, so the caller's next wait for
        // getLatestAlertDialog() is ended only by a new alert.
        ShadowAlertDialog.reset();
        shadowOf(cm).setActiveNetworkInfo(network);
    }

    private static ActivityProjectList openList(String email, String password) {
        // Logs in on every call, so one test can switch between the leader and an assignee.
        StartTest.logIn(email, password);
        ActivityProjectList list = Robolectric.buildActivity(ActivityProjectList.class).setup().get();
        // The list shows a loading dialog; getLatestDialog() returns it, and the wait ends once it
        // is hidden.
        HrmBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return list;
    }

    /** The leader's edit screen of the seeded project, loaded. */
    private static ActivityProjectEdite openEdit() {
        ActivityProjectList list = openList("lead@example.com", "secret1");
        row(list.findViewById(R.id.rvEmployee), "Website redesign").findViewById(R.id.detail_data).performClick();
        ActivityProjectEdite edit = next(list, ActivityProjectEdite.class);
        // The title field is filled only after the project loads, so the wait ensures the form
        // holds the backend's values.
        HrmBackend.waitFor(() -> "Website redesign".equals(text(edit.getWindow().getDecorView(), R.id.title_name)));
        return edit;
    }

    /** The tasks of the seeded project's assignee at that index, opened from the assignee's status icon. */
    private static ActivityTaskJobListSubBranch openTasks(String email, String password, int assignee) {
        ActivityProjectList list = openList(email, password);
        // add_task_image holds one child per assignee of the seeded project, in the order the
        // avatar index refers to.
        ViewGroup avatars = row(list.findViewById(R.id.rvEmployee), "Website redesign").findViewById(R.id.add_task_image);
        // A width above zero shows that setup laid the avatars out next to each other rather than
        // stacked out of view.
        assertTrue(avatars.getChildAt(assignee).getWidth() > 0); // each assignee is drawn, side by side
        avatars.getChildAt(assignee).findViewById(R.id.image_profile1).performClick();
        ActivityTaskJobListSubBranch tasks = next(list, ActivityTaskJobListSubBranch.class);
        RecyclerView rows = tasks.findViewById(R.id.rvEmployee);
        // Waits until every adapter item has a bound child view, so row() can find any task by its
        // text.
        HrmBackend.waitFor(() -> rows.getAdapter() != null && rows.getChildCount() == rows.getAdapter().getItemCount());
        return tasks;
    }

    /** Taps the row's action icon (submit or approve) and confirms. */
    private static void confirm(View row) {
        row.findViewById(R.id.image_send).performClick();
        ok(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Presses the dialog's positive button; its listener runs from the main looper. */
    private static void ok(AlertDialog dialog) {
        // Callers that trigger network work still wait with HrmBackend.waitFor after this; idling
        // only runs what is already posted.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // taken only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, so the returned screen has begun its loading.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Hands the last activity started for a result back its result. */
    private static void reply(Activity from, int resultCode, Intent data) {
        // getNextStartedActivityForResult takes the last request for a result, and receiveResult
        // delivers resultCode and data to the asking activity's onActivityResult.
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent, resultCode, data);
    }

    private static View find(Activity a, String text) {
        // Idling 50 ms of main-looper time on each call lets posted UI updates run between the
        // polls of a waitFor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return find(a.getWindow().getDecorView(), text);
    }

    /** The first TextView under root that shows exactly text, or null. */
    private static View find(View root, String text) {
        // Depth-first search matching the whole text exactly, so a partial text match is not
        // found.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View hit = find(((ViewGroup) root).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** The row of the list that shows text. */
    private static View row(RecyclerView rv, String text) {
        // Only children the RecyclerView has laid out are searched, and the direct child, the
        // row's root view, is returned.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (find(rv.getChildAt(i), text) != null) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        // A null root gives null, so polling conditions can run before the row exists; a view with
        // that id must be a TextView.
        return root == null ? null : ((TextView) root.findViewById(id)).getText().toString();
    }

    private JsonObject project(String name) {
        // Linear search by name; null once the project is deleted.
        for (JsonElement e : server.data().section("projects")) {
            if (e.getAsJsonObject().get("name").getAsString().equals(name)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject task(int id) {
        // Needs the seeded project to still exist, since its tasks are nested inside it.
        for (JsonElement t : project("Website redesign").getAsJsonArray("tasks")) {
            if (t.getAsJsonObject().get("id").getAsInt() == id) {
                return t.getAsJsonObject();
            }
        }
        return null;
    }

    /** The assignee's last_status in the project list the leader's list screen received. */
    private static String lastStatus(int employeeId) {
        // Logs in again as the leader and loads the list, so the cached response is fresh; this
        // also changes the signed-in user for the rest of the test.
        openList("lead@example.com", "secret1");
        // The list screen stores its last response in the "PREF_CHECK_SMOOTH" preferences under
        // the project-list URL; an empty string is returned when it is absent.
        String json = RuntimeEnvironment.getApplication().getSharedPreferences("PREF_CHECK_SMOOTH", 0)
                .getString(RequestUrl.url_project_list, "");
        for (M_Projectlist.DataBean.Project_assignBean a : new Gson().fromJson(json, M_Projectlist.class)
                .getData().get(0).getProject_assign()) {
            // Employee ids are held as strings in the response, so the number is converted before
            // comparing.
            if (a.getEmployee_id().equals(String.valueOf(employeeId))) {
                return a.getLast_status();
            }
        }
        return null;
    }
}
