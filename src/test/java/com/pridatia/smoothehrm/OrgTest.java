/*
 * Exercises the org chart reached from menu item 0 and the employee detail screens it opens.
 * openFromMenu and started are shared with the other test classes: they log in, click a menu item
 * and build whichever activity was started last, after checking its class. The chart is read
 * through names, which collects the name of every card in the top1 column and then the top2
 * column; node picks a card of top2 to tap. Chart moves ask the server, so each move waits until
 * names matches the expected list.
 */
package com.pridatia.smoothehrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The org chart (menu item 0) and an employee's detail, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class OrgTest {

    @Before
    public void setUp() {
        // Called for its side effect; jobRowWithoutDescriptionSaysNoData calls start again to get
        // the server whose data it edits.
        HrmBackend.start();
    }

    /** Logs in, taps the menu's item and returns the screen it opens, created and shown. */
    static <T extends Activity> T openFromMenu(String email, String password, int item, Class<T> screen) {
        // The intent of the screen that login started.
        Intent menuIntent = StartTest.logIn(email, password);
        MainActivity_Menu menu = Robolectric.buildActivity(MainActivity_Menu.class, menuIntent).setup().get();
        GridView grid = menu.findViewById(R.id.gridView_menu);
        // A null view, with position and id both set to item, fires the grid's click for that
        // entry.
        grid.performItemClick(null, item, item);
        return started(menu, screen);
    }

    /** The screen from opened its last, created and shown. */
    static <T extends Activity> T started(Activity from, Class<T> screen) {
        // Takes the intent off the shadow's queue, so the same start cannot be read twice.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails with both class names if a different screen was started.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The names on the chart: the main node first, then the nodes under it. */
    private static List<String> names(MainActivity_TreeInformation chart) {
        List<String> out = new ArrayList<>();
        // Columns are read in this order, each from its first child to its last, so the list order
        // is fixed and can be compared as one string.
        for (int id : new int[] {R.id.top1, R.id.top2}) {
            ViewGroup column = chart.findViewById(id);
            for (int i = 0; i < column.getChildCount(); i++) {
                // Children without a name_ view add nothing to the list.
                TextView name = column.getChildAt(i).findViewById(R.id.name_);
                if (name != null) {
                    out.add(name.getText().toString());
                }
            }
        }
        return out;
    }

    private static void tapAndWait(MainActivity_TreeInformation chart, View v, String expected) {
        v.performClick();
        // The whole list is compared through its toString form, e.g. "[A, B]", so both the order
        // and the count of names must match.
        HrmBackend.waitFor(() -> names(chart).toString().equals(expected));
    }

    private static View node(MainActivity_TreeInformation chart, int index) {
        // index counts the children of top2, the cards below the main node; index 0 is the first
        // of them.
        ViewGroup branches = chart.findViewById(R.id.top2);
        // The click target is the card's headerView, not the whole card.
        return branches.getChildAt(index).findViewById(R.id.headerView);
    }

    @Test
    public void chartOpensOnLeaderAndMovesDownAndUp() {
        MainActivity_TreeInformation chart = openFromMenu("lead@example.com", "secret1", 0, MainActivity_TreeInformation.class);
        // Two names: the main node and the one node under it.
        HrmBackend.waitFor(() -> names(chart).toString().equals("[Alice Walker, Brian Carter]"));

        // Tapping the card under the main node moves the chart down, so that card becomes the main
        // node with three below it.
        tapAndWait(chart, node(chart, 0), "[Brian Carter, Clara Hughes, Daniel Foster, Emma Grant]");
        // btb goes one level back up, to the chart shown before.
        tapAndWait(chart, chart.findViewById(R.id.btb), "[Alice Walker, Brian Carter]");
    }

    @Test
    public void topAndHomeButtons() {
        MainActivity_TreeInformation chart = openFromMenu("dev2@example.com", "secret4", 0, MainActivity_TreeInformation.class);
        // This user's chart opens one level down, with four names.
        HrmBackend.waitFor(() -> names(chart).toString().equals("[Brian Carter, Clara Hughes, Daniel Foster, Emma Grant]"));

        // btball goes to the top of the chart, and bthome returns to the chart the user opened on.
        tapAndWait(chart, chart.findViewById(R.id.btball), "[Alice Walker, Brian Carter]");
        tapAndWait(chart, chart.findViewById(R.id.bthome), "[Brian Carter, Clara Hughes, Daniel Foster, Emma Grant]");
    }

    @Test
    public void nodeWithoutUnderlingsOpensDetailWithJobDescriptionAndAuthority() {
        MainActivity_TreeInformation chart = openFromMenu("dev1@example.com", "secret3", 0, MainActivity_TreeInformation.class);
        HrmBackend.waitFor(() -> names(chart).size() == 4);
        // Tapping this card starts the detail screen rather than reloading the chart.
        node(chart, 1).performClick();

        MainActivity_DetailskillandJob detail = started(chart, MainActivity_DetailskillandJob.class);
        assertEquals("Daniel Foster", ((TextView) detail.findViewById(R.id.tvEmpName)).getText().toString());
        assertEquals("Software Tester", ((TextView) detail.findViewById(R.id.tvEmpPosition)).getText().toString());

        // job_detail and skill_detail both start MainActivity_Detailskill, each with its own text
        // in html_text.
        detail.findViewById(R.id.job_detail).performClick();
        MainActivity_Detailskill job = started(detail, MainActivity_Detailskill.class);
        assertEquals("Tests new releases and reports defects.",
                ((TextView) job.findViewById(R.id.html_text)).getText().toString());

        // The detail screen is still in front, so its second button can be clicked without
        // reopening it.
        detail.findViewById(R.id.skill_detail).performClick();
        MainActivity_Detailskill authority = started(detail, MainActivity_Detailskill.class);
        assertEquals("Signs off test reports", ((TextView) authority.findViewById(R.id.html_text)).getText().toString());
    }

    /** The CEO has no leader: the chart opens on the CEO's own place, which has nothing above it. */
    @Test
    public void topEmployeesChartHasNoWayUp() {
        MainActivity_TreeInformation chart = openFromMenu("ceo@example.com", "secret0", 0, MainActivity_TreeInformation.class);
        HrmBackend.waitFor(() -> names(chart).toString().equals("[Alice Walker, Brian Carter]"));
        // After btb is clicked, the wait lets any reply settle before the checks.
        chart.findViewById(R.id.btb).performClick();
        HrmBackend.waitFor(() -> true);
        // The last dialog shown must be closed, and the chart must show the same two names as
        // before.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("[Alice Walker, Brian Carter]", names(chart).toString());
    }

    @Test
    public void jobRowWithoutDescriptionSaysNoData() {
        // Started again to get the server, so employee 4's record can be changed before the chart
        // loads it.
        hrmstub.HrmServer server = HrmBackend.start();
        // Employee 4 is the card tapped below, and its job description is now absent.
        server.data().employee(4).remove("job_description");
        MainActivity_TreeInformation chart = openFromMenu("dev1@example.com", "secret3", 0, MainActivity_TreeInformation.class);
        HrmBackend.waitFor(() -> names(chart).size() == 4);
        node(chart, 1).performClick();
        MainActivity_DetailskillandJob detail = started(chart, MainActivity_DetailskillandJob.class);

        detail.findViewById(R.id.job_detail).performClick();
        // No screen starts; an alert says No data instead.
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals("No data", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void reloadWithAnEmptyChartLeavesTheShownCardsWorking() throws Exception {
        MainActivity_TreeInformation chart = openFromMenu("dev1@example.com", "secret3", 0, MainActivity_TreeInformation.class);
        HrmBackend.waitFor(() -> names(chart).size() == 4);
        // SetRelationData is not accessible from here, so it is called by reflection with a reply
        // map built by HrmBackend.reply.
        Method handler = MainActivity_TreeInformation.class.getDeclaredMethod("SetRelationData", HashMap.class);
        handler.setAccessible(true);
        // A successful reply with an empty chartData list.
        handler.invoke(chart, HrmBackend.reply("{\"status\":true,\"chartData\":[]}"));

        // The cards already on screen must still open their detail after the empty reload.
        node(chart, 1).performClick();
        started(chart, MainActivity_DetailskillandJob.class);
    }
}
