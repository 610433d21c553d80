/*
 * Robolectric tests that drive MainActivity against a local album service, run as a python3
 * process from stubs/album_service.py. The first setUp starts the process and polls its search URL
 * until it answers; the running process is then reused by every test until @AfterClass destroys
 * it. Each test builds a fresh activity and waits for its three starting rows. Fetches run on real
 * background threads while Robolectric's main looper stays paused, so waitFor alternates real
 * sleeps with idling the looper to let the posted UI work and image loads run.
 */
package com.example.anfusouapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.anfusouapp.Activity.MainActivity;
import com.example.anfusouapp.Activity.Web_Activity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The qualifiers fix the screen size the views are laid out and measured for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MainActivityTest {
    /**
     * JUnit creates a new test instance per test, so the process is kept in a static field. null
     * means no service is running, and setUp then starts one.
     */
    private static Process service;
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        if (service == null) {
            service = new ProcessBuilder("python3", "stubs/album_service.py").redirectError(ProcessBuilder.Redirect.DISCARD).start();
            URL url = new URL(RuntimeEnvironment.getApplication().getString(R.string.search_url));
            // Polls for up to about 5 seconds until the service accepts a connection.
            waitFor(() -> {
                try {
                    url.openStream().close();
                    return true;
                } catch (Exception e) {
                    return false;
                }
            });
        }
        // setup() runs onCreate, which already starts the search for page 1.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.list);
        // With the empty keyword the service's first page has three albums.
        waitFor(() -> rows() == 3);
    }

    @AfterClass
    public static void stopService() {
        if (service != null) {
            service.destroy();
        }
    }

    /** Runs the main looper while background fetches and Glide finish, until done holds. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 20 ms of real time so background threads can progress, then runs
        // main-looper work due within the next 20 ms, for at most 250 rounds (about 5 s).
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // A final 100 ms of idling lets work posted after the condition turned true run as well,
        // such as completing the refresh. The assertion then fails if the condition never held.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(done.getAsBoolean());
    }

    private int rows() {
        return list.getAdapter().getItemCount();
    }

    private <T extends View> T row(int position, int id) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out on
        // screen, and that would end here in a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static int drawableId(View image) {
        // The shadow records which drawable resource the image was created from, so icons can be
        // compared by resource id.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    private void touch(int action, int y) {
        // The event has down time 0, event time 0, x 100 and meta state 0. It goes to the refresh
        // view, not the list, so that view's own gesture handling runs.
        activity.findViewById(R.id.refresh).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, y, 0));
    }

    private String clipboard() {
        return activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
    }

    private void search(String keyword, int rows) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.keyword)).setText(keyword);
        activity.findViewById(R.id.search).performClick();
        // Waits for the row count rather than a fixed time, because the fetch is asynchronous.
        waitFor(() -> rows() == rows);
    }

    @Test
    public void startShowsFirstPageOfAlbums() throws Exception {
        waitFor(() -> ((ImageView) row(0, R.id.img)).getDrawable() != null);
        // The count column shows the album's imgs value.
        assertEquals("春季新款女装 小美服饰 36 2026-12-15", text(row(0, R.id.title)) + " " + text(row(0, R.id.author))
                + " " + text(row(0, R.id.count)) + " " + text(row(0, R.id.updatetime)));
    }

    @Test
    public void keywordNarrowsRows() throws Exception {
        search("小美", 2);
        assertEquals("秋冬围巾", text(row(1, R.id.title)));
    }

    @Test
    public void siteIconFollowsNinthCharacterOnReboundRow() {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        assertEquals(R.drawable.yp, drawableId(holder.itemView.findViewById(R.id.sjicon)));
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).bindViewHolder(holder, 1);
        assertEquals(R.drawable.site, drawableId(holder.itemView.findViewById(R.id.sjicon)));
    }

    @Test
    public void serviceDownGivesToastAndKeepsRows() throws Exception {
        service.destroy();
        // Waiting for the process to exit makes the next request fail to connect. Clearing the
        // field makes the next setUp start a new service.
        service.waitFor();
        service = null;
        activity.findViewById(R.id.search).performClick();
        waitFor(() -> "加载失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        // A failed page-1 request leaves the three earlier rows in place.
        assertEquals(3, rows());
    }

    @Test
    public void pullDownRefetchesFirstPage() throws Exception {
        // The keyword is typed but not searched.
        ((EditText) activity.findViewById(R.id.keyword)).setText("小美");
        // Child 0 is the header added in front of the list; child 2 further down is the footer
        // added after it.
        View header = ((ViewGroup) activity.findViewById(R.id.refresh)).getChildAt(0);
        TextView msg = header.findViewById(R.id.msg);
        ImageView loading = header.findViewById(R.id.loading);
        // The drag moves down from y 100. The small moves leave the header in its pull state, and
        // the move to 300 drags it past its full height, so releasing starts a refresh.
        touch(MotionEvent.ACTION_DOWN, 100);
        touch(MotionEvent.ACTION_MOVE, 110);
        touch(MotionEvent.ACTION_MOVE, 120);
        assertEquals("下拉刷新", text(msg));
        touch(MotionEvent.ACTION_MOVE, 300);
        assertEquals("释放立即刷新", text(msg));
        touch(MotionEvent.ACTION_UP, 300);
        assertEquals("正在刷新", text(msg));
        assertTrue(((AnimationDrawable) loading.getDrawable()).isRunning());
        // The refresh uses the typed keyword even though search was never pressed, because search
        // reads the field when it runs; hence two rows.
        waitFor(() -> rows() == 2);
        assertEquals("秋冬围巾", text(row(1, R.id.title)));
        // After the refresh completes, the loading image is back on the gpv drawable.
        assertEquals(R.drawable.gpv, drawableId(loading));
    }

    @Test
    public void pullUpAtEndAppendsNextPage() throws Exception {
        View footer = ((ViewGroup) activity.findViewById(R.id.refresh)).getChildAt(2);
        ImageView loading = footer.findViewById(R.id.loading);
        touch(MotionEvent.ACTION_DOWN, 200);
        touch(MotionEvent.ACTION_MOVE, 190);
        // An upward drag from 200 to 20 while the list can no longer scroll down opens the footer.
        touch(MotionEvent.ACTION_MOVE, 20);
        touch(MotionEvent.ACTION_UP, 20);
        assertEquals("正在加载...", text(footer.findViewById(R.id.msg)));
        assertTrue(((AnimationDrawable) loading.getDrawable()).isRunning());
        // Three rows plus the two albums from page 2.
        waitFor(() -> rows() == 5);
        assertEquals(R.drawable.gpv, drawableId(loading));
    }

    @Test
    public void rowOpensAlbumPage() {
        row(0, R.id.item_btn).performClick();
        Web_Activity web = Robolectric.buildActivity(Web_Activity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("春季新款女装", text(web.findViewById(R.id.title)));
        // The page opened is the album's alburl.
        assertEquals("https://x.example.com/album/1", shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
    }

    @Test
    public void qqCopiesNumberAndOpensChat() {
        row(0, R.id.qq_btn).performClick();
        assertEquals("10001", clipboard());
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10001", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("QQ号复制成功：10001", ShadowToast.getTextOfLatestToast());

        // From here on, startActivity throws when no installed activity handles the intent, which
        // exercises the branch for a missing app.
        shadowOf(activity.getApplication()).checkActivities(true);
        row(0, R.id.qq_btn).performClick();
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wechatDialogShowsQrCopiesIdAndOpensWechat() throws Exception {
        row(0, R.id.wx_btn).performClick();
        var dialog = ShadowDialog.getLatestDialog();
        assertEquals("xiaomei01", text(dialog.findViewById(R.id.weixinhao)));
        assertEquals(View.GONE, dialog.findViewById(R.id.errorbox).getVisibility());
        // The QR image loads asynchronously, so the test waits for a drawable.
        waitFor(() -> ((ImageView) dialog.findViewById(R.id.ewmimg)).getDrawable() != null);
        dialog.findViewById(R.id.ok).performClick();
        assertEquals("xiaomei01", clipboard());
        assertEquals("com.tencent.mm.ui.LauncherUI", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());

        row(0, R.id.wx_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.exitback).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        shadowOf(activity.getApplication()).checkActivities(true);
        row(0, R.id.wx_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wechatWithoutIdOrQrCode() throws Exception {
        // Rows 1 and 2 have no WeChat id. Each shows a toast and no dialog, which gives the two
        // toasts counted below.
        row(1, R.id.wx_btn).performClick();
        assertEquals("商家为尚未留下微信号！", ShadowToast.getTextOfLatestToast());
        row(2, R.id.wx_btn).performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(ShadowDialog.getLatestDialog());

        // This keyword returns one album that has a WeChat id but no QR url. Its dialog therefore
        // shows the error box and hides the QR image.
        search("玩具", 1);
        row(0, R.id.wx_btn).performClick();
        var dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.errorbox).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.ewmimg).getVisibility());
    }
}
