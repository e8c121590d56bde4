/*
 * Robolectric tests of the image and video viewers and of how the status lists open them. Helpers
 * write small files with given ages into the WhatsApp status folder or the save folder, give a
 * RecyclerView a full 1080x1920 layout so its item views exist, and tap an item's view to take the
 * intent that was started. The tests check the mbig counter in the mstatusPref preferences, the
 * intent extras, stepping forward and back with the toasts at each end, and the image viewer's
 * save, share, repost and delete buttons.
 */
package com.jalderen.status.saver;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.gallery2.StatusImagesFragment;
import app.ui.gallery2.StatusVideosFragment;

import com.jalderen.status.saver.Ui.Activity.DownloadsActivity;
import com.jalderen.status.saver.Ui.Activity.MainActivity;
import com.jalderen.status.saver.Ui.Activity.ViewerImage;
import com.jalderen.status.saver.Ui.Activity.ViewerVideo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static android.view.View.MeasureSpec.*;

@RunWith(RobolectricTestRunner.class)
public class ViewersTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * Both folders are resolved against the emulated external storage for each test instance; they
     * are created only when file() writes into them.
     */
    File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
    File saved = new File(Environment.getExternalStorageDirectory(), "BTechStatuses");

    /**
     * Writes the name as content and dates the file age milliseconds before a fixed time, so a
     * smaller age is newer: a.jpg at 1000 is newer than b.jpg at 2000.
     */
    File file(File dir, String name, long age) throws IOException {
        dir.mkdirs();
        File f = new File(dir, name);
        Files.write(f.toPath(), name.getBytes());
        f.setLastModified(1600000000000L - age);
        return f;
    }

    @Before
    public void setUp() { shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE"); }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    static void layout(View v) {
        // Exact specs give the list a phone-sized area to bind visible positions; without a layout
        // pass findViewHolderForAdapterPosition has no holder to return.
        v.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(1920, EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE; a missing key reads as 0.
     */
    int mbig() { return app.getSharedPreferences("mstatusPref", 0).getInt("mbig", 0); }

    /**
     * commit writes synchronously, so the value is in place before the next tap reads it.
     */
    void setMbig(int n) { app.getSharedPreferences("mstatusPref", 0).edit().putInt("mbig", n).commit(); }

    Intent tap(Activity a, RecyclerView rv, int id) {
        layout(rv);
        // Position 1 is the second item, so with newest-first order the tap hits the older of the
        // two files.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so each tap yields only what that
        // tap started.
        return shadowOf(a).getNextStartedActivity();
    }

    void click(Activity a, int id) { a.findViewById(id).performClick(); }

    ViewerImage image(String path, String from) {
        Intent i = new Intent(app, ViewerImage.class).putExtra("ImagePath", path).putExtra("from", from);
        return Robolectric.buildActivity(ViewerImage.class, i).setup().get();
    }

    @Test
    public void statusTapsCountInPrefsAndOpenTheViewers() throws IOException {
        // The ages make a.jpg and v.mp4 the newest, so position 1 is b.jpg on the image tab and
        // w.mp4 on the video tab.
        File second = file(statuses, "b.jpg", 2000), video = file(statuses, "w.mp4", 2000);
        file(statuses, "a.jpg", 1000); File newest = file(statuses, "v.mp4", 1000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        RecyclerView images = ((StatusImagesFragment) main.currentFragment).recyclerView;
        // From 3, the first tap is expected to raise the counter to 4 and a second tap to leave it
        // there; the video tab repeats this from 2 to 3.
        setMbig(3);
        Intent i = tap(main, images, R.id.image_cetagory);
        assertEquals(ViewerImage.class.getName(), i.getComponent().getClassName());
        assertEquals(second.getAbsolutePath(), i.getStringExtra("ImagePath"));
        assertEquals("simple", i.getStringExtra("from"));
        assertEquals(1, i.getIntExtra("position", -1));
        assertEquals(4, mbig());
        tap(main, images, R.id.image_cetagory);
        assertEquals(4, mbig());

        // Idling lets the tab switch's fragment transaction run, so currentFragment is the video
        // fragment before the cast.
        main.tab2Layout.performClick();
        idle();
        RecyclerView videos = ((StatusVideosFragment) main.currentFragment).recyclerView;
        setMbig(2);
        // Only the first tap's intent is kept; the second tap is there only to check the counter
        // again.
        i = tap(main, videos, R.id.video_thumb);
        assertEquals(3, mbig());
        tap(main, videos, R.id.video_thumb);
        assertEquals(3, mbig());
        assertEquals(video.getAbsolutePath(), i.getStringExtra("VideoPath"));
        // The viewer opens at w.mp4, the last video, so forward gives the end toast, backward
        // moves to v.mp4 at position 0, and a further backward gives the start toast.
        ViewerVideo viewer = Robolectric.buildActivity(ViewerVideo.class, i).setup().get();
        click(viewer, R.id.move_forward_vd);
        assertEquals("No Next Video.", ShadowToast.getTextOfLatestToast());
        click(viewer, R.id.move_backward_vd);
        assertEquals(newest.getAbsolutePath(), viewer.videoPath);
        click(viewer, R.id.move_backward_vd);
        assertEquals("No Previous item.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, viewer.position);
    }

    @Test
    public void imageViewerStepsWithinTheStatusList() throws IOException {
        String first = file(statuses, "a.jpg", 1000).getPath(), last = file(statuses, "b.jpg", 2000).getPath();
        // The main screen is opened first so the status lists are loaded; the viewer is then
        // started directly with ImagePath and from=simple instead of by a tap.
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // a.jpg is newest and so first: backward keeps it with a toast, forward reaches b.jpg, and
        // a second forward stays there with a toast.
        ViewerImage viewer = image(first, "simple");
        click(viewer, R.id.move_backward);
        assertEquals("No Previous item.", ShadowToast.getTextOfLatestToast());
        assertEquals(first, viewer.imagePath);
        click(viewer, R.id.move_forward);
        assertEquals(last, viewer.imagePath);
        click(viewer, R.id.move_forward);
        assertEquals("No Next Image.", ShadowToast.getTextOfLatestToast());
        assertEquals(last, viewer.imagePath);
        click(viewer, R.id.move_backward);
        assertEquals(first, viewer.imagePath);
    }

    @Test
    public void imageViewerSavesSharesAndRepostsAStatus() throws IOException {
        // No main screen here: save, share and repost work on a lone file.
        File status = file(statuses, "a.jpg", 0);
        ViewerImage viewer = image(status.getPath(), "simple");
        click(viewer, R.id.fab_save);
        // The copy keeps the same name and identical bytes.
        assertArrayEquals(Files.readAllBytes(status.toPath()), Files.readAllBytes(new File(saved, "a.jpg").toPath()));
        click(viewer, R.id.fab_share);
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an intent whose stream is a content URI under the app's provider
        // authority, not a file URI.
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.jalderen.status.saver.provider", uri.getAuthority());
        // checkActivities(true) makes Robolectric throw when no activity handles an intent; with
        // WhatsApp not installed in this test, repost must answer with a toast.
        shadowOf(app).checkActivities(true);
        click(viewer, R.id.fab_rep);
        assertEquals("WhatsApp Not Found on this Phone :(", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imageViewerDeletesASavedImage() throws IOException {
        File copy = file(saved, "a.jpg", 0);
        // from=notsimple opens a file from the save folder; delete must remove it, set RESULT_OK,
        // finish, and send a scan broadcast for the removed file's URI as the first broadcast.
        ViewerImage viewer = image(copy.getPath(), "notsimple");
        click(viewer, R.id.fab_del);
        assertFalse(copy.exists());
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        assertTrue(viewer.isFinishing());
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(copy), scan.getData());
    }

    @Test
    public void videoViewerStepsOverTheSavedVideos() throws IOException {
        file(statuses, "s.mp4", 0); // statusVideos then holds another list
        file(saved, "a.mp4", 1000); File older = file(saved, "b.mp4", 2000);
        // The downloads screen is opened after the video tab was filled, so its viewer must step
        // over a.mp4 and b.mp4 only.
        Robolectric.buildActivity(MainActivity.class).setup().get().tab2Layout.performClick();
        DownloadsActivity downloads = Robolectric.buildActivity(DownloadsActivity.class).setup().get();
        idle();
        RecyclerView rv = downloads.findViewById(R.id.videoList);
        // After layout the first child has real bounds; a.mp4 is newer, so it is expected first
        // and b.mp4 next.
        layout(rv);
        View child = rv.getChildAt(0);
        float x = child.getLeft() + 5, y = child.getTop() + 5;
        // The tap is sent as a down and an up 10 ms apart at one point 5 pixels inside the first
        // child, as raw touch events to the list rather than a click on the child.
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        Intent i = shadowOf(downloads).getNextStartedActivity();
        ViewerVideo viewer = Robolectric.buildActivity(ViewerVideo.class, i).setup().get();
        // Forward from a.mp4 reaches b.mp4; a second forward keeps b.mp4 and shows the end toast.
        click(viewer, R.id.move_forward_vd);
        assertEquals(older.getAbsolutePath(), viewer.videoPath);
        click(viewer, R.id.move_forward_vd);
        assertEquals("No Next Video.", ShadowToast.getTextOfLatestToast());
        assertEquals(older.getAbsolutePath(), viewer.videoPath);
    }
}
