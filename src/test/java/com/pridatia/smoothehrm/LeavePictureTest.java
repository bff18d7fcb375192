/*
 * Robolectric tests of the leave picture viewers opened from the employee's history and month
 * screens and from the leader's approval details. setUp gives seeded requests picture URLs served
 * by the server and records how many timer threads are alive. Each viewer is opened from a
 * thumbnail, watched through its pager position and label, and closed with its button, after which
 * the live timer count must return to that baseline. Waits run in real time because the viewers
 * advance from timer threads rather than from the main looper.
 */
package com.pridatia.smoothehrm;

import static com.pridatia.smoothehrm.LeaveTest.rows;
import static com.pridatia.smoothehrm.LeaveTest.tabList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pridatia.fragment.HistoryLeaveFragment;
import com.pridatia.fragment.HistoryLeaveLaFragment;
import com.pridatia.fragment.LeaveTypeApproveFragment;
import com.pridatia.fragment.LeaveTypeNonApproveFragment;
import com.pridatia.fragment.LeaveTypePendingFragment;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import hrmstub.HrmServer;

/**
 * The picture viewers of a leave: they move on one picture a tick (every 3 s), their label names the
 * picture shown, and their timer ends when they are closed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LeavePictureTest {

    private HrmServer server;
    /**
     * Live timer threads counted at the end of setUp, before any viewer opens; close waits for the
     * count to return to this.
     */
    private long timers;

    @Before
    public void setUp() {
        server = HrmBackend.start();
        // dev1's sick leave gets one picture, dev2's pending and dev3's declined request two, and
        // dev1 has an approved annual leave today with two
        JsonArray requests = server.data().section("leave_requests");
        requests.get(0).getAsJsonObject().add("leave_picture", pictures(1));
        requests.get(1).getAsJsonObject().add("leave_picture", pictures(2));
        // deepCopy keeps the changes to the copy off request 1, which stays pending.
        JsonObject declined = requests.get(1).deepCopy().getAsJsonObject();
        declined.addProperty("id", 3);
        declined.addProperty("employee_id", 5);
        declined.addProperty("leave_result", "F");
        requests.add(declined);
        JsonObject today = requests.get(0).deepCopy().getAsJsonObject();
        today.addProperty("id", 4);
        today.addProperty("leave_type_id", 3);
        // Dated today, 08:00 to 17:00, so this leave also appears in the month screen's list.
        today.addProperty("start_date", LocalDate.now() + " 08:00:00");
        today.addProperty("end_date", LocalDate.now() + " 17:00:00");
        today.add("leave_picture", pictures(2));
        requests.add(today);
        timers = timers();
    }

    private JsonArray pictures(int n) {
        JsonArray urls = new JsonArray();
        // Each picture is a server file URL named 1.png up to n.png.
        for (int i = 1; i <= n; i++) urls.add(server.fileUrl(i + ".png"));
        return urls;
    }

    /** The threads of the timers alive. */
    private static long timers() {
        // java.util.Timer names its threads Timer- plus a number, so this counts running Timer
        // threads of any owner in the JVM.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.isAlive() && t.getName().startsWith("Timer-")).count();
    }

    private static int page(Dialog viewer) {
        return ((ViewPager) viewer.findViewById(R.id.pager)).getCurrentItem();
    }

    private static String label(Dialog viewer) {
        return ((TextView) viewer.findViewById(R.id.number_image)).getText().toString();
    }

    /** Opens the viewer of two pictures from the thumbnail and waits for the second (the second tick). */
    private static Dialog openViewer(View thumbnail) {
        thumbnail.performClick();
        Dialog viewer = ShadowDialog.getLatestDialog();
        // The label shows picture 1 on opening; the pager reaching index 1 is waited for in real
        // time, within waitFor's 15 s.
        assertEquals("  1 / 2", label(viewer));
        HrmBackend.waitFor(() -> page(viewer) == 1);
        assertEquals("  2 / 2", label(viewer));
        return viewer;
    }

    /** Closes the viewer with its close button; its timer's thread ends. */
    private void close(Dialog viewer) {
        viewer.findViewById(R.id.closeImage).performClick();
        // A viewer that left its timer running keeps the count above the baseline, and waitFor
        // fails after 15 s.
        HrmBackend.waitFor(() -> timers() == timers);
    }

    private static <T extends Activity> T open(ActivityLeaveApprove approve, RecyclerView tab, int position, Class<T> detail) {
        tab.findViewHolderForAdapterPosition(position).itemView.performClick();
        return Robolectric.buildActivity(detail, LeaveTest.next(approve, detail)).setup().get();
    }

    @Test
    public void employeeViewersShowTheNextPictureEachTickAndStopWhenClosed() {
        ActivityLeaveFragment leaves = LeaveTest.openMenuItem("dev1@example.com", "secret3", 4, ActivityLeaveFragment.class).get();
        HrmBackend.waitFor(() -> rows(tabList(leaves, HistoryLeaveFragment.class)) == 2);
        RecyclerView history = tabList(leaves, HistoryLeaveFragment.class);
        // Row 0 is today's annual leave with two pictures; row 1 is the sick leave with one.
        history.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        close(openViewer(detail.findViewById(R.id.image_level_data)));
        detail.dismiss();

        // a viewer of one picture opened after one of two keeps its own count
        history.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.image_level_data).performClick();
        Dialog single = ShadowDialog.getLatestDialog();
        // 4.5 s is past the first 3 s tick with margin. After a tick, the single picture's label
        // must still read 1 / 1 rather than a count left by the earlier viewer.
        long pastFirstTick = System.nanoTime() + 4_500_000_000L;
        HrmBackend.waitFor(() -> System.nanoTime() > pastFirstTick);
        assertEquals("  1 / 1", label(single));
        close(single);

        // In the month screen, only today's approved leave is listed, and its viewer goes through
        // the same checks.
        ActivityLeavelaFragment month = LeaveTest.openMenuItem("dev1@example.com", "secret3", 5, ActivityLeavelaFragment.class).get();
        HrmBackend.waitFor(() -> rows(tabList(month, HistoryLeaveLaFragment.class)) == 1);
        tabList(month, HistoryLeaveLaFragment.class).findViewHolderForAdapterPosition(0).itemView.performClick();
        close(openViewer(ShadowDialog.getLatestDialog().findViewById(R.id.image_level_data)));
    }

    @Test
    public void approverViewersShowTheNextPictureEachTickAndStopWhenClosed() {
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // As in LeaveApprovalTest, the dashboard opens with the GPS provider enabled.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ActivityCheckInOutFragment dashboard = LeaveTest.openMenuItem("lead@example.com", "secret1", 1, ActivityCheckInOutFragment.class).get();
        dashboard.findViewById(R.id.btApproveLeave).performClick();
        ActivityLeaveApprove approve = Robolectric.buildActivity(ActivityLeaveApprove.class,
                LeaveTest.next(dashboard, ActivityLeaveApprove.class)).setup().get();
        // dev2's request is the only pending one, since the copy added in setUp is declined.
        HrmBackend.waitFor(() -> rows(tabList(approve, LeaveTypePendingFragment.class)) == 1);

        Dialog viewer = openViewer(open(approve, tabList(approve, LeaveTypePendingFragment.class), 0,
                ActivityLeaveApproveDetail.class).findViewById(R.id.image_level));
        // two more ticks (6 s) bring back the second picture; a tick that showed the same picture again would take 12 s
        long start = System.nanoTime();
        HrmBackend.waitFor(() -> page(viewer) == 0);
        assertEquals("  1 / 2", label(viewer));
        HrmBackend.waitFor(() -> page(viewer) == 1);
        // 9 s lies between the 6 s of two ticks and the 12 s of four, so it separates the two
        // cases with margin.
        assertTrue(System.nanoTime() - start < 9_000_000_000L);
        close(viewer);

        approve.findViewById(R.id.btApprove).performClick();
        // The approved tab holds the seed's sick leave and today's leave; row 1 is the one with
        // two pictures.
        HrmBackend.waitFor(() -> rows(tabList(approve, LeaveTypeApproveFragment.class)) == 2);
        close(openViewer(open(approve, tabList(approve, LeaveTypeApproveFragment.class), 1,
                ActivityLeaveApproveDetailData.class).findViewById(R.id.image_level)));

        approve.findViewById(R.id.btNonApprove).performClick();
        // The declined copy from setUp is the not-approved tab's only row.
        HrmBackend.waitFor(() -> rows(tabList(approve, LeaveTypeNonApproveFragment.class)) == 1);
        close(openViewer(open(approve, tabList(approve, LeaveTypeNonApproveFragment.class), 0,
                ActivityLeaveApproveDetailNotAppove.class).findViewById(R.id.image_level)));
    }
}
