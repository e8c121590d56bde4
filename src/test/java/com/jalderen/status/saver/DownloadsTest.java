/*
 * Robolectric tests of the downloads screen. It has two ViewPager pages, images and videos, linked
 * to tabs, with long-press selection, deletion, and opening the viewers. Setup writes six empty
 * files into BTechStatuses with modification times one minute apart in array order, so later names
 * count as newer, then starts DownloadsActivity and runs the main looper. The helpers find a page
 * by the fragment tag the pager adapter uses, map list items to file names, send taps or long
 * presses at an item's centre, and read an item's selection mark.
 */
package com.jalderen.status.saver;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalderen.status.saver.Ui.Activity.DownloadsActivity;
import com.jalderen.status.saver.Ui.Activity.ViewerImage;
import com.jalderen.status.saver.Ui.Activity.ViewerVideo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.model.ImageItem;
import app.ui.gallery.ImagePagerAdapter;
import app.ui.gallery2.ImagesFragment;
import app.ui.gallery2.VideosFragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    File dir;
    DownloadsActivity act;

    @Before
    public void start() throws Exception {
        dir = new File(Environment.getExternalStorageDirectory(), "BTechStatuses");
        dir.mkdirs();
        String[] names = {"a.jpg", "v.mp4", "c.jpeg", "w.gif", "b.png", "n.txt"};
        for (int i = 0; i < names.length; i++) {
            File f = new File(dir, names[i]);
            f.createNewFile();
            // The times give a.jpg the base time, then v.mp4 +1 min, c.jpeg +2, w.gif +3, b.png +4
            // and n.txt +5. So images are expected as b.png, c.jpeg, a.jpg and videos as w.gif,
            // v.mp4, with n.txt on neither page.
            f.setLastModified(1_600_000_000_000L + i * 60_000L);
        }
        act = Robolectric.buildActivity(DownloadsActivity.class).setup().get();
        idle();
    }

    void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    Fragment page(int i) {
        // Returns null if the pager has not created the fragment for that index yet.
        return act.getSupportFragmentManager().findFragmentByTag(ImagePagerAdapter.makeFragmentName(act.viewPager.getId(), i));
    }

    static List<String> names(List<ImageItem> items) {
        List<String> l = new ArrayList<>();
        for (ImageItem it : items) l.add(new File(it.path).getName());
        return l;
    }

    void touch(RecyclerView rv, int pos, boolean longPress) {
        View child = rv.getLayoutManager().findViewByPosition(pos);
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // For a long press, the looper clock is moved past the long-press timeout plus a 100 ms
        // margin between down and up, so the long-press callback fires before the up event.
        if (longPress) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        long u = SystemClock.uptimeMillis() + 10;
        rv.dispatchTouchEvent(MotionEvent.obtain(t, u, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /**
     * Returns the visibility of the item's selection overlay, R.id.image_selected.
     */
    static int mark(RecyclerView rv, int pos) {
        return rv.getLayoutManager().findViewByPosition(pos).findViewById(R.id.image_selected).getVisibility();
    }

    @Test
    public void pagesAndTabsFollowEachOther() {
        assertEquals(2, act.viewPager.getAdapter().getCount());
        assertTrue(page(0) instanceof ImagesFragment);
        assertTrue(page(1) instanceof VideosFragment);
        assertSame(act.viewPager, page(0).getView().getParent());
        assertSame(act.viewPager, page(1).getView().getParent());
        // Selecting a tab should move the pager, and moving the pager (followed by idle) should
        // move the tab back.
        act.tabLayout.getTabAt(1).select();
        assertEquals(1, act.viewPager.getCurrentItem());
        act.viewPager.setCurrentItem(0);
        idle();
        assertEquals(0, act.tabLayout.getSelectedTabPosition());
    }

    /**
     * Trace: a long press on 0 selects b.png, giving "1 Item Selected". A tap on 2 adds a.jpg. Two
     * taps on 1 toggle c.jpeg on and then off, leaving 2 selected with marks VISIBLE, GONE,
     * VISIBLE.
     */
    @Test
    public void longPressSelectsTapTogglesAndDeleteRemovesTheChosenImages() {
        ImagesFragment f = (ImagesFragment) page(0);
        assertEquals(List.of("b.png", "c.jpeg", "a.jpg"), names(ImagesFragment.imageFiles));
        assertEquals(3, f.recyclerView.getAdapter().getItemCount());
        touch(f.recyclerView, 0, true);
        assertEquals("1 Item Selected", f.actionMode.getTitle().toString());
        touch(f.recyclerView, 2, false);
        touch(f.recyclerView, 1, false);
        touch(f.recyclerView, 1, false);
        assertEquals("2 Item Selected", f.actionMode.getTitle().toString());
        assertEquals(List.of(View.VISIBLE, View.GONE, View.VISIBLE), List.of(mark(f.recyclerView, 0), mark(f.recyclerView, 1), mark(f.recyclerView, 2)));
        // Delete is expected to remove both chosen files, broadcast one media-scan intent per
        // deleted file in list order, reload the list, and end selection mode.
        assertTrue(f.actionMode.getMenu().performIdentifierAction(R.id.action_delete, 0));
        assertFalse(new File(dir, "b.png").exists());
        assertFalse(new File(dir, "a.jpg").exists());
        assertTrue(new File(dir, "c.jpeg").exists());
        List<Uri> scanned = new ArrayList<>();
        for (Intent i : shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents())
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())) scanned.add(i.getData());
        assertEquals(List.of(Uri.fromFile(new File(dir, "b.png")), Uri.fromFile(new File(dir, "a.jpg"))), scanned);
        assertEquals(List.of("c.jpeg"), names(ImagesFragment.imageFiles));
        assertEquals(1, f.recyclerView.getAdapter().getItemCount());
        assertNull(f.actionMode);
        assertFalse(f.inSelectionMode);
    }

    /**
     * Position 1 is c.jpeg. Deleting it before the OK result is delivered makes the expected
     * reload visible as a list of two.
     */
    @Test
    public void aTapOpensTheViewerAndItsResultReloads() {
        ImagesFragment f = (ImagesFragment) page(0);
        touch(f.recyclerView, 1, false);
        Intent open = shadowOf(act).getNextStartedActivity();
        assertEquals(ViewerImage.class.getName(), open.getComponent().getClassName());
        assertEquals(new File(dir, "c.jpeg").getAbsolutePath(), open.getStringExtra("ImagePath"));
        assertEquals("notsimple", open.getStringExtra("from"));
        assertEquals(1, open.getIntExtra("position", -1));
        new File(dir, "c.jpeg").delete();
        shadowOf(act).receiveResult(open, Activity.RESULT_OK, new Intent());
        assertEquals(List.of("b.png", "a.jpg"), names(ImagesFragment.imageFiles));
        assertEquals(2, f.recyclerView.getAdapter().getItemCount());
    }

    /**
     * Right after notifyDataSetChanged the items have no adapter positions until the next layout,
     * so the tap at 635 must not open a viewer. The long press, which runs the looper, selects one
     * item. The title still reads one item, so the tap after the second notify changed nothing,
     * and the videos page is expected to ignore such a tap the same way.
     */
    @Test
    public void aTapBeforeTheReloadedListIsLaidOutIsIgnored() {
        ImagesFragment f = (ImagesFragment) page(0);
        f.adapter.notifyDataSetChanged(); // no adapter positions until the next layout
        touch(f.recyclerView, 0, false);
        assertNull(shadowOf(act).getNextStartedActivity());
        touch(f.recyclerView, 0, true);
        f.adapter.notifyDataSetChanged();
        touch(f.recyclerView, 1, false);
        assertEquals("1 Item Selected", f.actionMode.getTitle().toString());
        act.tabLayout.getTabAt(1).select();
        idle();
        VideosFragment v = (VideosFragment) page(1);
        v.adapter.notifyDataSetChanged();
        touch(v.recyclerView, 0, false);
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void videosPageDeletesAndOpensTheVideoViewer() {
        act.tabLayout.getTabAt(1).select();
        idle();
        VideosFragment f = (VideosFragment) page(1);
        assertEquals(List.of("w.gif", "v.mp4"), names(VideosFragment.videoFiles));
        // Position 1 on the videos page is v.mp4, the older of the two.
        touch(f.recyclerView, 1, true);
        assertEquals("1 Item Selected", f.actionMode.getTitle().toString());
        assertTrue(f.actionMode.getMenu().performIdentifierAction(R.id.action_delete, 0));
        assertFalse(new File(dir, "v.mp4").exists());
        assertEquals(List.of("w.gif"), names(VideosFragment.videoFiles));
        assertNull(f.actionMode);
        assertFalse(f.inSelectionMode);
        // Lets the list lay out again after the delete, so position 0 has an adapter position when
        // it is tapped.
        idle();
        touch(f.recyclerView, 0, false);
        Intent open = shadowOf(act).getNextStartedActivity();
        assertEquals(ViewerVideo.class.getName(), open.getComponent().getClassName());
        assertEquals(new File(dir, "w.gif").getAbsolutePath(), open.getStringExtra("VideoPath"));
    }
}
