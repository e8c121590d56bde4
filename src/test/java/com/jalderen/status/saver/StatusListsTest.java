/*
 * Robolectric tests of the main screen's two status tabs. Each test starts with an empty WhatsApp
 * status folder on the emulated external storage and writes files there with rising modification
 * times. It then opens the main screen, clicking layout2 for the video tab. The tests check the
 * listed names, the two-column grid, the empty-text view and the save-all button: its toast,
 * byte-for-byte copies in the save folder and one media-scanner broadcast per copy. A last test
 * checks that the newest-first comparator gives 0 for equal times in both orders.
 */
package com.jalderen.status.saver;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.io.sort.LastModifiedFileComparator;
import app.model.ImageItem;
import app.ui.gallery2.StatusImagesFragment;
import app.ui.gallery2.StatusVideosFragment;
import com.jalderen.status.saver.Ui.Activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StatusListsTest {
    /**
     * statuses is the folder the tabs read; saved is where the save-all buttons are expected to
     * copy to.
     */
    File statuses, saved;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        saved = new File(Environment.getExternalStorageDirectory(), "BTechStatuses");
        // mkdirs returns false when the folder already exists, so this also fails if a test starts
        // with a leftover status folder.
        assertTrue(statuses.mkdirs());
    }

    private void put(String... names) throws Exception {
        // Each file is stamped one minute after the previous one, from a fixed millisecond time,
        // so later names are newer: put("old.jpg", "a.mp4") gives t+60000 and t+120000.
        long t = 1_600_000_000_000L;
        for (String n : names) {
            File f = new File(statuses, n);
            // Contents differ per name, so the byte comparison after saving can tell the copies
            // apart.
            Files.write(f.toPath(), ("bytes of " + n).getBytes());
            assertTrue(f.setLastModified(t += 60_000));
        }
    }

    private Fragment open(boolean videos) {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (videos) {
            // The images tab is expected on start; idling lets the tab switch's fragment
            // transaction run before the container is queried.
            a.findViewById(R.id.layout2).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return a.getSupportFragmentManager().findFragmentById(R.id.empty_container);
    }

    private void checkTab(boolean videos, List<ImageItem> list, int save, String toast, String... newestFirst) throws Exception {
        // Eight files: three images, four videos (the gif is expected on the video tab) and a .txt
        // that neither tab may list. With the one-minute steps, newest first gives d.jpeg, b.png,
        // old.jpg and f.avi, e.mkv, c.gif, a.mp4, as the two tests expect.
        put("old.jpg", "a.mp4", "b.png", "notes.txt", "c.gif", "d.jpeg", "e.mkv", "f.avi");
        Fragment f = open(videos);
        List<String> names = new ArrayList<>();
        // The tab's static list is read after open; only names are compared, as full paths depend
        // on the emulated storage root.
        for (ImageItem i : list) names.add(new File(i.path).getName());
        assertEquals(Arrays.asList(newestFirst), names);
        RecyclerView rv = f.getView().findViewById(videos ? R.id.videoList : R.id.imageList);
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        assertEquals(newestFirst.length, rv.getAdapter().getItemCount());
        // A non-empty tab is expected to leave the empty text INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, f.getView().findViewById(R.id.empty_txt).getVisibility());

        f.getView().findViewById(save).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // File.list gives no fixed order, so both sides are sorted; the save folder must hold
        // exactly the listed files, so notes.txt is never copied.
        String[] copies = saved.list();
        Arrays.sort(copies);
        String[] want = newestFirst.clone();
        Arrays.sort(want);
        assertArrayEquals(want, copies);
        Set<Uri> copied = new HashSet<>(), scanned = new HashSet<>();
        for (String n : want) {
            assertArrayEquals(Files.readAllBytes(new File(statuses, n).toPath()), Files.readAllBytes(new File(saved, n).toPath()));
            copied.add(Uri.fromFile(new File(saved, n)));
        }
        // Scan broadcasts are compared as a set with the copies' file URIs, so every copy must be
        // announced and nothing else; repeated broadcasts of one file count once.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())) scanned.add(i.getData());
        assertEquals(copied, scanned);
    }

    @Test
    public void imagesTabListsImagesNewestFirstAndSavesAll() throws Exception {
        checkTab(false, StatusImagesFragment.statusImages, R.id.all_save, "All statuses Successfully saved", "d.jpeg", "b.png", "old.jpg");
    }

    @Test
    public void videosTabListsVideosNewestFirstAndSavesAll() throws Exception {
        checkTab(true, StatusVideosFragment.statusVideos, R.id.vd_all_save, "All statuses successfully Saved.", "f.avi", "e.mkv", "c.gif", "a.mp4");
    }

    @Test
    public void emptyFolderShowsEmptyTextAndNothingToSave() {
        // Both tabs are checked against the same empty folder within one test.
        for (boolean videos : new boolean[]{false, true}) {
            View v = open(videos).getView();
            assertEquals(View.VISIBLE, v.findViewById(R.id.empty_txt).getVisibility());
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.empty_statuses), ((TextView) v.findViewById(R.id.empty_txt)).getText().toString());
            v.findViewById(videos ? R.id.vd_all_save : R.id.all_save).performClick();
            assertEquals("No Status available to Save...", ShadowToast.getTextOfLatestToast());
        }
        // File.list returns null for a missing folder, so this also expects the save folder to
        // exist although nothing was saved.
        assertArrayEquals(new String[0], saved.list());
    }

    @Test
    public void equalTimesCompareEqualBothWays() throws Exception {
        put("x.jpg", "y.jpg");
        File x = new File(statuses, "x.jpg"), y = new File(statuses, "y.jpg");
        // The second file takes the first's exact time, the tie case that Comparator's contract
        // needs to compare as 0 in either order.
        assertTrue(y.setLastModified(x.lastModified()));
        assertEquals(0, LastModifiedFileComparator.NEWEST_FIRST.compare(x, y));
        assertEquals(0, LastModifiedFileComparator.NEWEST_FIRST.compare(y, x));
    }
}
