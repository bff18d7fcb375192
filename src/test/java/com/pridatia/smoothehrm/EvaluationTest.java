/*
 * Robolectric tests of the evaluation screens, run against the backend that HrmBackend.start
 * resets before each test. A rating goes from the evaluation list to the rating screen and through
 * two confirmation dialogs. It then returns to the list as the activity result and lands in the
 * server's grade and history data, which the tests read through server.data(). The history and
 * subordinate detail screens take their input from File_Confix_Data statics, so some tests set
 * those statics directly and build the screen without its opener.
 */
package com.pridatia.smoothehrm;

import static com.pridatia.smoothehrm.TimeStampTest.rowText;
import static com.pridatia.smoothehrm.TimeStampTest.rowView;
import static com.pridatia.smoothehrm.TimeStampTest.stars;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pridatia.services.RequestUrl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import hrmstub.HrmServer;

/** Issue 6: rating employees, employee relations, the subordinates and their scores. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationTest {

    private HrmServer server;

    @Before
    public void setUp() {
        server = HrmBackend.start();
    }

    /**
     * Opens the list through TimeStampTest.openFromMenu with the arguments 3, 13.7564 and
     * 100.5018, then waits until the adapter holds a row so callers can count and tap at once. A
     * list that never fills fails in waitFor after 15 s.
     */
    private static ActivityEstimateEmployeeFragment evaluations(String email, String password) {
        ActivityEstimateEmployeeFragment list = (ActivityEstimateEmployeeFragment)
                TimeStampTest.openFromMenu(email, password, 3, 13.7564, 100.5018);
        RecyclerView rv = list.findViewById(R.id.rvEmployee);
        HrmBackend.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        return list;
    }

    /**
     * Treats the bar's children as its stars in order, so 5 clicks child 4. A value of 0 or past
     * the last star makes getChildAt return null and the click throw.
     */
    private static void tapStar(View bar, int value) {
        ((ViewGroup) bar).getChildAt(value - 1).performClick();
    }

    private static void confirm() {
        HrmBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Without the reset, the next confirm would find this closed dialog at once and click it
        // again instead of waiting for a new one.
        ShadowAlertDialog.reset();
        HrmBackend.waitFor(() -> true); // the button's click runs through the main looper
    }

    /**
     * Callers read the adapter right after setText without waiting, so the filter must apply
     * synchronously.
     */
    private static void search(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.etSearch)).setText(text);
    }

    private JsonObject grade(int id) {
        // Reads the server's data on each call, so it sees what the latest submission wrote.
        return server.data().employee(id).getAsJsonObject("grade");
    }

    // ---- jobs

    @Test
    public void ratingAnEmployeeCompletesItAndFeedsGradeAndHistory() {
        ActivityEstimateEmployeeFragment list = evaluations("lead@example.com", "secret1");
        RecyclerView rv = list.findViewById(R.id.rvEmployee);
        assertEquals("Q4/2026 evaluation is open until 31 Dec 2026", ((TextView) list.findViewById(R.id.tvQuarter)).getText().toString());
        assertEquals(3, rv.getAdapter().getItemCount());
        // Before anything is rated, row 0 keeps its tick hidden.
        assertEquals(View.INVISIBLE, rowView(rv, 0, R.id.ivCorrect).getVisibility());

        rv.getChildAt(0).performClick(); // Clara Hughes
        ActivityEstimateEmployee rate = (ActivityEstimateEmployee) TimeStampTest.start(list);
        assertEquals("Clara Hughes", ((TextView) rate.findViewById(R.id.tvEmpName)).getText().toString());
        // Five stars on job and KPI and four on attitude; the job label is checked after the taps
        // to see that five stars read Excellent.
        tapStar(rate.findViewById(R.id.ratingJOB), 5);
        tapStar(rate.findViewById(R.id.ratingKPI), 5);
        tapStar(rate.findViewById(R.id.ratingAttitude), 4);
        ((EditText) rate.findViewById(R.id.tvReason1)).setText("Ships on time");
        ((EditText) rate.findViewById(R.id.tvReason2)).setText("Beat the target");
        ((EditText) rate.findViewById(R.id.tvReason3)).setText("ช่วยเหลือผู้อื่น");
        assertEquals("Excellent", ((TextView) rate.findViewById(R.id.tvJOB)).getText().toString());
        rate.findViewById(R.id.btSubmit).performClick();
        confirm(); // "Confirm this evaluation?"
        confirm(); // "Evaluation saved"
        assertTrue(rate.isFinishing());
        // 3333 is the code the rating screen finishes with after a saved evaluation, and the same
        // code is handed to the list below.
        assertEquals(3333, shadowOf(rate).getResultCode());
        // Evaluation 2 is the round the list shows. Its scores are appended job, KPI, attitude, so
        // the attitude reason is last and the job reason third from last. The Thai reason checks
        // that non-ASCII text reaches the server unchanged.
        com.google.gson.JsonArray scores = server.data().section("evaluations").get(2).getAsJsonObject().getAsJsonArray("scores");
        assertEquals("ช่วยเหลือผู้อื่น", scores.get(scores.size() - 1).getAsJsonObject().get("reason").getAsString());
        assertEquals("Ships on time", scores.get(scores.size() - 3).getAsJsonObject().get("reason").getAsString());

        // Robolectric does not deliver the result to the list by itself, so the test passes the
        // started intent and the code back. This makes the list reload and tick row 0.
        shadowOf(list).receiveResult(shadowOf(list).peekNextStartedActivityForResult().intent, 3333, null);
        HrmBackend.waitFor(() -> rowView(rv, 0, R.id.ivCorrect).getVisibility() == View.VISIBLE);
        assertEquals("A", grade(3).get("total_rate").getAsString());
        // The attitude score just given sits at evaluation_type index 2 of the server's grade.
        assertEquals("4", grade(3).getAsJsonArray("evaluation_type").get(2).getAsJsonObject().get("score").getAsString());

        rv.getChildAt(0).performClick();
        // A row already rated opens a dialog instead of the rating screen.
        assertEquals("Already assessed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        File_Confix_Data.scoreHistoryUrl = RequestUrl.url_get_score_history + "/3"; // as the leader's subordinate detail sets it
        // Built with no intent because the screen reads its URL from the static. The wait ends at
        // three rows, and the round just rated is the last one.
        ActivityEstimateDetail history = Robolectric.buildActivity(ActivityEstimateDetail.class).setup().get();
        RecyclerView hv = history.findViewById(R.id.rvEstimate);
        HrmBackend.waitFor(() -> hv.getAdapter().getItemCount() == 3);
        assertEquals("Q4/2026", rowText(hv, 2, R.id.tvQuarter).getText().toString());
        assertEquals("A", rowText(hv, 2, R.id.tvGrade).getText().toString());
    }

    @Test
    public void leaderOpensSubordinatesAndOnesDetailWithGradeAndHistory() {
        ActivityCheckInOutFragment d = (ActivityCheckInOutFragment) TimeStampTest.openFromMenu("lead@example.com", "secret1", 1, 13.7564, 100.5018);
        // Menu argument 1 gives the time stamp dashboard, where the subordinates button is visible
        // for the leader.
        assertEquals(View.VISIBLE, d.findViewById(R.id.ibAgent).getVisibility());
        d.findViewById(R.id.ibAgent).performClick();
        ActivityFollower follower = (ActivityFollower) TimeStampTest.start(d);
        RecyclerView rv = follower.findViewById(R.id.rvEmployee);
        HrmBackend.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("C", rowText(rv, 1, R.id.tvGrade).getText().toString());

        // 'designer' is not in Emma Grant's name, so the search matches more than names.
        search(follower, "designer");
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Emma Grant", rowText(rv, 0, R.id.tvEmpName).getText().toString());
        rv.getChildAt(0).performClick();
        ActivityFollowerDetail detail = (ActivityFollowerDetail) TimeStampTest.start(follower);
        // The detail's name field holds only the first name, while grade, stars and job
        // description come from the same record.
        assertEquals("Emma", ((TextView) detail.findViewById(R.id.tvEmpName)).getText().toString());
        assertEquals("B", ((TextView) detail.findViewById(R.id.tvGrade)).getText().toString());
        assertEquals(5, stars(detail.findViewById(R.id.ratingAttitude)));
        assertEquals("Designs the screens of the company's applications.",
                ((TextView) detail.findViewById(R.id.tvJobDesc)).getText().toString());
        detail.findViewById(R.id.ivEmpLevelImage).performClick();
        assertEquals(3, ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.layoutEmpLevel)).getChildCount());

        // Unlike the test above, the history URL is left to the detail screen to set.
        detail.findViewById(R.id.layoutJOBDesc).performClick();
        ActivityEstimateDetail history = (ActivityEstimateDetail) TimeStampTest.start(detail);
        RecyclerView hv = history.findViewById(R.id.rvEstimate);
        HrmBackend.waitFor(() -> hv.getAdapter().getItemCount() > 0);
        assertEquals("Q3/2026", rowText(hv, 0, R.id.tvQuarter).getText().toString());
    }

    @Test
    public void employeeRelationsListsTheSameEmployeesAndSearchNarrowsIt() {
        ActivityEstimateEmployeeFragment list = evaluations("lead@example.com", "secret1");
        // The list narrows to one row, yet the relation screen opened next lists all three, so the
        // search does not carry over.
        search(list, "tester");
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.rvEmployee)).getAdapter().getItemCount());

        list.findViewById(R.id.btEmpRelation).performClick();
        ActivityEmployeeRelation relation = (ActivityEmployeeRelation) TimeStampTest.start(list);
        RecyclerView rv = relation.findViewById(R.id.rvEmployee);
        HrmBackend.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        assertEquals(3, rv.getAdapter().getItemCount());
        search(relation, "Foster");
        assertEquals("Daniel Foster", rowText(rv, 0, R.id.tvEmpName).getText().toString());
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    // ---- rules and branches

    @Test
    public void closedRoundShowsTheEndInsteadOfTheList() {
        // Marking round 2 inactive on the server before the list opens switches the screen to its
        // end layout. evaluations() still waits for rows, so the adapter fills even though its
        // layout is gone.
        server.data().section("evaluations").get(2).getAsJsonObject().addProperty("active", false);
        ActivityEstimateEmployeeFragment list = evaluations("lead@example.com", "secret1");
        assertEquals(View.VISIBLE, list.findViewById(R.id.layoutEndTime).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.layoutEmployee).getVisibility());
    }

    @Test
    public void colleagueRatesOnlyTheAttitudeAndMustRateBeforeSubmitting() {
        // dev1 is not the leader: the list offers only colleagues, and the rating screen hides the
        // job part and shows attitude.
        ActivityEstimateEmployeeFragment list = evaluations("dev1@example.com", "secret3");
        RecyclerView rv = list.findViewById(R.id.rvEmployee);
        assertEquals(2, rv.getAdapter().getItemCount()); // Daniel and Emma, under the same leader
        rv.getChildAt(1).performClick();
        ActivityEstimateEmployee rate = (ActivityEstimateEmployee) TimeStampTest.start(list);
        assertEquals(View.GONE, rate.findViewById(R.id.layoutJOB).getVisibility());
        assertEquals(View.VISIBLE, rate.findViewById(R.id.layoutAttitude).getVisibility());

        // Submitting with no stars shows a warning dialog. The reset makes confirm below wait for
        // the next dialog rather than this one.
        rate.findViewById(R.id.btSubmit).performClick();
        assertEquals("กรุณาประเมินผลให้ครบก่อนส่งคะแนน", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.reset();

        tapStar(rate.findViewById(R.id.ratingAttitude), 1);
        rate.findViewById(R.id.btSubmit).performClick();
        confirm();
        confirm();
        // Emma's attitude: the leader's 5 of Q3 stays until this round has a score; now 1, the rest kept.
        assertEquals("1", grade(5).getAsJsonArray("evaluation_type").get(2).getAsJsonObject().get("score").getAsString());
        // Index 1 keeps its 4, so only the attitude entry changed.
        assertEquals("4", grade(5).getAsJsonArray("evaluation_type").get(1).getAsJsonObject().get("score").getAsString());
        assertEquals("C", grade(5).get("total_rate").getAsString());
    }

    @Test
    public void searchStaysOnTheListRefreshedAfterARating() {
        ActivityEstimateEmployeeFragment list = evaluations("dev1@example.com", "secret3");
        RecyclerView rv = list.findViewById(R.id.rvEmployee);
        search(list, "designer");
        assertEquals("Emma Grant", rowText(rv, 0, R.id.tvEmpName).getText().toString());
        rv.getChildAt(0).performClick();
        ActivityEstimateEmployee rate = (ActivityEstimateEmployee) TimeStampTest.start(list);
        tapStar(rate.findViewById(R.id.ratingAttitude), 4);
        rate.findViewById(R.id.btSubmit).performClick();
        confirm();
        confirm();
        shadowOf(list).receiveResult(shadowOf(list).peekNextStartedActivityForResult().intent, 3333, null);
        // Ends when the count leaves 1 or row 0 shows its tick. A refresh that drops the search
        // then fails on the next assertion instead of timing out.
        HrmBackend.waitFor(() -> rv.getAdapter().getItemCount() != 1 || rowView(rv, 0, R.id.ivCorrect).getVisibility() == View.VISIBLE);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Emma Grant", rowText(rv, 0, R.id.tvEmpName).getText().toString());
    }

    @Test
    public void historyWithoutConnectionShowsTheConnectionError() {
        // Nothing listens at that port, so the request fails as a lost connection would and the
        // screen opens its connection error dialog.
        File_Confix_Data.scoreHistoryUrl = HrmBackend.UNREACHABLE + "api/get_score_history";
        Robolectric.buildActivity(ActivityEstimateDetail.class).setup();
        HrmBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Cannot connect to the server. Please try again.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void subordinateDetailRecreatedInANewProcessCloses() {
        File_Confix_Data.getunder = null; // the list that held it lived in the process the system killed
        // With getunder null, the detail finishes during setup instead of showing anything.
        assertTrue(Robolectric.buildActivity(ActivityFollowerDetail.class).setup().get().isFinishing());
    }
}
