package com.project.trancuong.qlhodan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** MainActivity's start, its fetch from the stand-in server, and the refresh button. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void startServer() throws Exception {
        StandIn.start();
    }

    @After
    public void stopServer() {
        StandIn.stop();
    }

    @Test
    public void startsWithListStatusButtonAndSearch() throws Exception {
        MainActivity activity = StandIn.startMain(0);
        assertNotNull(activity.findViewById(R.id.Listview));
        assertNotNull(activity.findViewById(R.id.shit));
        assertNotNull(activity.findViewById(R.id.fab));
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.action_search).getActionView() instanceof SearchView);
    }

    @Test
    public void fetchListsNewestFirstAndReplacesTable() throws Exception {
        StandIn.serve("1\tNguyễn Văn A\t2019-03-05\t\t\t\t\t1190000\t600000\t2",
                "2\tTrần Thị B\t2020-11-20\t\t\t\t\t1190100\t600100\t3",
                "3\tLê Văn C\t2018-01-09\t\t\t\t\t1190200\t600200\t4");
        MainActivity activity = StandIn.startMain(3);
        ListView list = activity.listView;
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("#2", text(row, R.id.txtv_donglistview_id));
        assertEquals("H\u00f4\u0323: Trần Thị B", text(row, R.id.txtv_donglistview_ten));
        assertEquals("KHU: 3", text(row, R.id.txtv_donglistview_khucum));
        assertEquals("20/11/2020", text(row, R.id.txtv_donglistview_ngay));
        assertEquals("#1", text(list.getAdapter().getView(1, null, list), R.id.txtv_donglistview_id));
        assertEquals("#3", text(list.getAdapter().getView(2, null, list), R.id.txtv_donglistview_id));

        StandIn.serve("4\tPhạm Văn D\t2021-06-01\t\t\t\t\t1190300\t600300\t5");
        activity.read_json(R.array.hodan_xaydung);
        StandIn.awaitList(activity, 1);
        assertEquals(1, activity.db.getNumber());
    }

    @Test
    public void offlineStartShowsToastAndFillsNoList() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(activity.getString(R.string.koketnoiinternet), ShadowToast.getTextOfLatestToast());
        assertNull(activity.listView.getAdapter());
    }

    @Test
    public void badRowShowsItsErrorAndOthersAreListed() throws Exception {
        StandIn.serve("1\tNguyễn Văn A\t2019-03-05\t\t\t\t\t1190000\t600000\t2",
                "2\tTrần Thị B\t2020-11-20\t\t\t\t\t1190100\t600100");
        MainActivity activity = StandIn.startMain(1);
        assertEquals("org.json.JSONException: No value for ID_KHUCUM", activity.textView.getText().toString());
        assertEquals(1, activity.listView.getAdapter().getCount());
    }

    @Test
    public void unreachableServerShowsError() throws Exception {
        StandIn.stop();
        try {
            MainActivity activity = StandIn.startMain(0);
            assertTrue(activity.textView.getText().toString().startsWith("com.android.volley.NoConnectionError"));
        } finally {
            StandIn.start();
        }
    }

    @Test
    public void refreshButtonRelaunchesLaunchActivity() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.floatingActionButton.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
