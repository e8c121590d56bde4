/*
 * Robolectric tests of the main screen: tab switching, the options-menu intents, the help screen,
 * the ad banner depending on the network, and the storage-permission flow. start() grants read and
 * write storage only when asked, builds MainActivity and idles the main looper so pending fragment
 * transactions finish. shown() returns whichever fragment sits in R.id.empty_container, and
 * assertLabels compares the two tab labels' text colours with resource colours.
 */
package com.jalderen.status.saver;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.jalderen.status.saver.Ui.Activity.DownloadsActivity;
import com.jalderen.status.saver.Ui.Activity.HelpActivity;
import com.jalderen.status.saver.Ui.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.ui.gallery2.StatusImagesFragment;
import app.ui.gallery2.StatusVideosFragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Used both to grant the permission and to check which permission the activity requests.
     */
    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";

    private MainActivity start(boolean granted) {
        if (granted) shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", WRITE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private Object shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.empty_container);
    }

    private void assertLabels(MainActivity main, int c1, int c2) {
        assertEquals(main.getResources().getColor(c1), ((TextView) main.findViewById(R.id.txt1)).getCurrentTextColor());
        assertEquals(main.getResources().getColor(c2), ((TextView) main.findViewById(R.id.txt2)).getCurrentTextColor());
    }

    /**
     * With permission, starting the activity is expected to create the BTechStatuses folder and
     * show the images tab. The selected tab's label gets colorPrimary and the other gets white,
     * swapping with each click.
     */
    @Test
    public void tabsSwapTheFragmentAndTheLabelColours() {
        MainActivity main = start(true);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "BTechStatuses").isDirectory());
        assertTrue(shown(main) instanceof StatusImagesFragment);
        assertLabels(main, R.color.colorPrimary, R.color.white);
        main.findViewById(R.id.layout2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof StatusVideosFragment);
        assertLabels(main, R.color.white, R.color.colorPrimary);
        assertNull(main.menuIcon1.getColorFilter());
        main.findViewById(R.id.layout1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof StatusImagesFragment);
        assertLabels(main, R.color.colorPrimary, R.color.white);
        assertNull(main.menuIcon2.getColorFilter());
    }

    /**
     * A PopupMenu supplies a real Menu to fill through onCreateOptionsMenu. The chosen item is
     * then passed to onOptionsItemSelected, and the activity it started is returned.
     */
    private Intent pick(MainActivity main, int id) {
        Menu menu = new PopupMenu(main, main.adContainer).getMenu();
        assertTrue(main.onCreateOptionsMenu(menu));
        main.onOptionsItemSelected(menu.findItem(id));
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void menuItemsStartTheirScreens() {
        MainActivity main = start(true);
        assertEquals(DownloadsActivity.class.getName(), pick(main, R.id.ac_download).getComponent().getClassName());
        Intent rate = pick(main, R.id.action_settings);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.jalderen.status.saver", rate.getDataString());
        Intent chooser = pick(main, R.id.action_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.jalderen.status.saver"));

        Intent help = pick(main, R.id.ac_help);
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        // The help intent is launched for real to check its title, its text and that up navigation
        // finishes the screen.
        HelpActivity screen = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
        assertEquals("Help", screen.getSupportActionBar().getTitle());
        TextView text = (TextView) ((FrameLayout) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(text.getText().toString().contains("save"));
        assertTrue(screen.onSupportNavigateUp());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void bannerOnlyWithANetwork() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // Gives the active network Wi-Fi capabilities, so the activity sees a connection and adds
        // an AdView.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        MainActivity main = start(true);
        assertEquals(View.VISIBLE, main.adContainer.getVisibility());
        assertTrue(main.adContainer.getChildAt(0) instanceof AdView);

        // Capabilities with no transport count as no network, so a newly started activity leaves
        // the container GONE and empty.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        main = start(true);
        assertEquals(View.GONE, main.adContainer.getVisibility());
        assertEquals(0, main.adContainer.getChildCount());
    }

    @Test
    public void withoutStoragePermissionItAsksOnceAndReloadsWhenGranted() {
        MainActivity main = start(false);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        assertEquals(WRITE, asked.requestedPermissions[0]);
        Object before = shown(main);
        // -1 is PERMISSION_DENIED. The last request stays the same object, so denial does not ask
        // again, and only the toast is shown.
        main.onRequestPermissionsResult(1, asked.requestedPermissions, new int[]{-1});
        assertSame(asked, shadowOf(main).getLastRequestedPermission());
        assertEquals("Storage permission is needed to show the statuses.", ShadowToast.getTextOfLatestToast());
        // 0 is PERMISSION_GRANTED, which is expected to replace the shown fragment with a new
        // StatusImagesFragment instance.
        main.onRequestPermissionsResult(1, asked.requestedPermissions, new int[]{0});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof StatusImagesFragment);
        assertNotSame(before, shown(main));
    }
}
