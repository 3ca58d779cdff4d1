package com.project.trancuong.qlhodan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.SearchView;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Search, the row's context menu, the options menu and the back key of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ListMenuTest {
    MainActivity activity;

    @Before
    public void startWithHouseholds() throws Exception {
        StandIn.start();
        // Newest first: #2, #1, #13.
        StandIn.serve("1\tNguyễn Văn A\t2019-03-05\thttps://hodan.example/bb/1.pdf\thttps://hodan.example/dc/1.pdf"
                        + "\thttps://hodan.example/xp/1.pdf\thttps://hodan.example/cc/1.pdf\t2326278.6\t586492.5\t25",
                "2\tTrần Thị B\t2020-11-20\t\t\t\t\t1192196.7\t685738.6\t36",
                "13\tLê Văn C\t2018-01-09\t\t\t\t\t2326300.0\t586500.0\t47");
        activity = StandIn.startMain(3);
    }

    @After
    public void stopServer() {
        StandIn.stop();
    }

    /** A long press on the row at that position, then the context item. */
    void choose(int position, int item) {
        ListView list = activity.listView;
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(position, null, list), position, position);
        activity.onContextItemSelected(new RoboMenuItem(item));
    }

    @Test
    public void searchFiltersByIdAreaOrNameAndLongPressTakesTheFilteredRow() {
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        SearchView search = (SearchView) menu.findItem(R.id.action_search).getActionView();
        ListView list = activity.listView;
        int[] fields = {R.id.txtv_donglistview_id, R.id.txtv_donglistview_khucum, R.id.txtv_donglistview_ten};
        String[] queries = {"13", "47", "Lê"};
        for (int i = 0; i < queries.length; i++) {
            search.setQuery(queries[i], false);
            assertEquals(1, list.getAdapter().getCount());
            View row = list.getAdapter().getView(0, null, list);
            assertTrue(MainActivityTest.text(row, R.id.txtv_donglistview_id).endsWith("13"));
            Spanned marked = (Spanned) ((TextView) row.findViewById(fields[i])).getText();
            assertEquals(1, marked.getSpans(0, marked.length(), BackgroundColorSpan.class).length);
        }
        choose(0, R.id.share);
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Lê Văn C (#13)", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        search.setQuery("", false);
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void longPressOpensTheContextMenu() {
        ListView list = activity.listView;
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        list.createContextMenu(menu);
        assertEquals(7, menu.size());
        assertEquals(R.id.share, menu.getItem(0).getItemId());
    }

    @Test
    public void shareSendsTheRecordsSubjectAndDetails() {
        choose(1, R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Nguyễn Văn A (#1)", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("ID:1\r\n\r\n1.Tên hộ: Nguyễn Văn A\r\n\r\n2. Ngày: 2019-03-05"));
        assertTrue(text.contains("3. Biên bản: https://hodan.example/bb/1.pdf"));
        assertTrue(text.endsWith("8. Khu cụm: 25"));
    }

    @Test
    public void documentsOpenInAViewerOrTellThatTheyAreMissing() {
        int[] items = {R.id.bb_vipham, R.id.qd_dinhchithicong, R.id.qd_xuphat, R.id.qd_cuongche};
        String[] links = {"bb", "dc", "xp", "cc"};
        String[] notices = {"chưa có BB vi phạm", "chưa đình chỉ thi công", "chưa xử phạt", "chưa cưỡng chế"};
        for (int i = 0; i < items.length; i++) {
            choose(1, items[i]);
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("https://hodan.example/" + links[i] + "/1.pdf", view.getDataString());

            choose(0, items[i]);
            assertEquals(notices[i], ShadowToast.getTextOfLatestToast());
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void vandongOpensWithTheRecord() {
        choose(2, R.id.vandong);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Vandong.class.getName(), intent.getComponent().getClassName());
        assertEquals(13, intent.getIntExtra("id", 0));
        assertTrue(activity.isFinishing());
        Vandong vandong = Robolectric.buildActivity(Vandong.class, intent).setup().get();
        assertEquals(1, ((ViewGroup) vandong.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void mapOpensOnTheChosenRecord() {
        shadowOf(activity).clickMenuItem(R.id.action_map);
        Intent none = shadowOf(activity).getNextStartedActivity();
        assertEquals(MAP.class.getName(), none.getComponent().getClassName());
        assertEquals(-1, none.getIntExtra("id", 0));

        choose(0, R.id.view_loc);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MAP.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("id", 0));
        assertTrue(activity.isFinishing());

        shadowOf(activity).clickMenuItem(R.id.action_map);
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("id", 0));
    }

    @Test
    public void authorDialogShowsNameMailAndWebLink() {
        shadowOf(activity).clickMenuItem(R.id.action_tacgia);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals(activity.getString(R.string.menu_tacgia), title.getText().toString());
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.menu_tacgia_ten) + "\n" + activity.getString(R.string.menu_tacgia_email)
                + "\n\n" + activity.getString(R.string.menu_titlelinkweb), message.getText().toString());
        ViewGroup custom = dialog.findViewById(android.support.v7.appcompat.R.id.custom);
        Spanned link = (Spanned) ((TextView) custom.getChildAt(0)).getText();
        assertEquals(activity.getString(R.string.menu_linkweb), link.getSpans(0, link.length(), URLSpan.class)[0].getURL());
    }

    @Test
    public void infoDialogShowsNameVersionAndLabel() {
        shadowOf(activity).clickMenuItem(R.id.action_thongtin);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals(activity.getString(R.string.app_name) + " 1.0\n" + activity.getString(R.string.app_name_label),
                title.getText().toString());
    }

    @Test
    public void backTwiceWithinThreeSecondsExits() {
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.thongbao_thoat), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
