/*
 * Robolectric tests of the online content screens, run against a local HTTP server that serves a
 * temporary folder. Before each test the server starts on a free port, and its base URL goes into
 * the "server" preference of "mstatusPref" so the activities fetch from it. After each test the
 * server stops. Each test writes the files it needs, starts ContentActivity, StatusesViewer or
 * CetagoryViewer, and polls the main looper until loading ends. It then checks the views, the next
 * started intent, static lists and toasts.
 */
package com.jalderen.status.saver;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.jalderen.status.saver.Ui.Activity.CetagoryViewer;
import com.jalderen.status.saver.Ui.Activity.ContentActivity;
import com.jalderen.status.saver.Ui.Activity.StatusesViewer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import app.model.ImageItem;
import content.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContentTest {
    /**
     * The folder root is the server's document root, so a path passed to put() is also its URL
     * path.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which the next line reads back to build the
        // base URL.
        server = ContentServer.start(folder.getRoot(), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // commit() writes the value synchronously, so it is stored before the activity under test
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("mstatusPref", 0).edit().putString("server", base).commit();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void put(String path, String body) throws Exception {
        File f = new File(folder.getRoot(), path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), body.getBytes("UTF-8"));
    }

    /**
     * Polls up to 250 times with a 20 ms sleep, about five seconds in all. Each round idles the
     * main looper so results posted from background loading are delivered. The final assert fails
     * the test if the condition never became true.
     */
    private void await(Callable<Boolean> done) throws Exception {
        for (int n = 0; n < 250 && !done.call(); n++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    /**
     * Sends a down and an up 50 ms apart at the child's centre (a child at left 0 with width 100
     * gives x = 50). The RecyclerView's touch handling therefore sees a real tap, which
     * performClick would skip.
     */
    private static void tap(RecyclerView rv, View child) {
        long t = SystemClock.uptimeMillis();
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Checks how category paths are resolved. "love.json" is relative to the language folder,
     * giving base + "/statusapp/files/english/love.json". "/x/sad.json" starts with a slash, so it
     * is relative to the server root and gives base + "/x/sad.json".
     */
    @Test
    public void categoriesAreListedAndATapOpensTheCategory() throws Exception {
        put("statusapp/files/english/allcat.json", "[{\"name\":\"Love\",\"path\":\"love.json\"},{\"name\":\"Sad\",\"path\":\"/x/sad.json\"}]");
        final ContentActivity a = Robolectric.buildActivity(ContentActivity.class,
                new Intent().putExtra("content", "english")).setup().get();
        await(() -> a.list.getAdapter() != null && a.list.getChildCount() == 2);
        assertFalse(a.progressDialog.isShowing());
        assertEquals("Sad", ((TextView) a.list.getChildAt(1)).getText().toString());
        a.list.getChildAt(1).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(StatusesViewer.class.getName(), next.getComponent().getClassName());
        assertEquals(base + "/x/sad.json", next.getStringExtra("path"));
        a.list.getChildAt(0).performClick();
        assertEquals(base + "/statusapp/files/english/love.json", shadowOf(a).getNextStartedActivity().getStringExtra("path"));
    }

    /**
     * statusList is static, so a stale entry is added first to check that loading replaces its
     * contents instead of appending: the size must end at 2.
     */
    @Test
    public void theGridFillsAndATapOpensTheViewer() throws Exception {
        put("cat/list.json", "[\"a.jpg\",\"img/b.jpg\"]");
        StatusesViewer.statusList.add(new ImageItem("stale"));
        final StatusesViewer s = Robolectric.buildActivity(StatusesViewer.class,
                new Intent().putExtra("path", base + "/cat/list.json")).setup().get();
        await(() -> s.recyclerView.getChildCount() == 2);
        assertFalse(s.progressDialog.isShowing());
        assertEquals(2, StatusesViewer.statusList.size());
        // "img/b.jpg" is resolved against the folder of list.json, giving base + "/cat/img/b.jpg".
        assertEquals(base + "/cat/img/b.jpg", s.items.get(1).path);
        assertEquals(s.items.get(1), StatusesViewer.statusList.get(1));
        tap(s.recyclerView, s.recyclerView.getChildAt(1));
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(CetagoryViewer.class.getName(), next.getComponent().getClassName());
        assertEquals(base + "/cat/img/b.jpg", next.getStringExtra("ImagePath"));
        assertEquals(1, next.getIntExtra("mPosition", -1));
    }

    /**
     * Starting at position 1, the first "previous" moves to 0 without the toast, and the second
     * stays at 0 and shows "No Previous Image.".
     */
    @Test
    public void previousReachesTheFirstImageAndStopsThere() throws Exception {
        put("a.jpg", "x");
        StatusesViewer.statusList.clear();
        StatusesViewer.statusList.add(new ImageItem(base + "/a.jpg"));
        StatusesViewer.statusList.add(new ImageItem(base + "/b.jpg"));
        final CetagoryViewer v = Robolectric.buildActivity(CetagoryViewer.class, new Intent()
                .putExtra("ImagePath", base + "/b.jpg").putExtra("mPosition", 1)).setup().get();
        await(() -> v.progressBar.getVisibility() == View.GONE);
        v.prev.performClick();
        assertEquals(0, v.position);
        // assertNotEquals also passes when no toast has been shown at all.
        assertNotEquals("No Previous Image.", ShadowToast.getTextOfLatestToast());
        v.prev.performClick();
        assertEquals(0, v.position);
        assertEquals("No Previous Image.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Serves a real 7x5 PNG so the viewer can decode it. The test then expects save to write one
     * file whose name ends in ".jpg", and share to send a content URI through a chooser.
     */
    @Test
    public void theViewerSavesAndSharesTheImage() throws Exception {
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", new File(folder.getRoot(), "a.png"));
        final CetagoryViewer v = Robolectric.buildActivity(CetagoryViewer.class, new Intent()
                .putExtra("ImagePath", base + "/a.png").putExtra("mPosition", 0)).setup().get();
        await(() -> v.progressBar.getVisibility() == View.GONE);
        File saved = new File(Environment.getExternalStorageDirectory(), "BTechStatuses");
        // The folder must not exist beforehand, so the single file listed after the click is the
        // one this save wrote.
        assertFalse(saved.exists());
        v.findViewById(R.id.fab_save).performClick();
        assertEquals("Status saved successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, saved.listFiles().length);
        assertTrue(saved.listFiles()[0].getName().endsWith(".jpg"));
        v.findViewById(R.id.fab_cshare).performClick();
        Intent chooser = shadowOf(v).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // androidx's FileProvider keeps the roots of the first test that shared in this JVM: expect the URI it builds
        File shared = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Share.png");
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Compared with a URI built by the same call on the same file, rather than with a literal
        // string.
        assertEquals(FileProvider.getUriForFile(v, "com.jalderen.status.saver.provider", shared), stream);
        assertEquals("content", stream.getScheme());
    }

    /**
     * The server is stopped before either screen starts, so both requests fail. Each screen is
     * expected to show "Some thing went wrong." and leave its progress dialog closed.
     */
    @Test
    public void aServerThatIsDownGivesTheToastAndNoDialog() throws Exception {
        server.stop(0);
        final ContentActivity a = Robolectric.buildActivity(ContentActivity.class,
                new Intent().putExtra("content", "urdu")).setup().get();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Some thing went wrong.", ShadowToast.getTextOfLatestToast());
        assertFalse(a.progressDialog.isShowing());
        // Clears the recorded toasts, so the second await waits for a new toast instead of passing
        // at once on the first one.
        ShadowToast.reset();
        final StatusesViewer s = Robolectric.buildActivity(StatusesViewer.class,
                new Intent().putExtra("path", base + "/cat/list.json")).setup().get();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Some thing went wrong.", ShadowToast.getTextOfLatestToast());
        assertFalse(s.progressDialog.isShowing());
    }
}
