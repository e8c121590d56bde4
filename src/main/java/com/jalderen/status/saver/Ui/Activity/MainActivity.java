/*
 * Runs the main two-tab screen: a container that swaps between a status-images fragment and a
 * status-videos fragment, a tab strip that highlights the active tab, a banner ad that is shown
 * only when a network is present, and an options menu. onCreate builds the views, makes sure the
 * save folder exists, loads the images fragment, sets the first tab's highlight, decides on the ad
 * and wires the tab clicks. It then calls checkPermissionAndLoad, which either loads the images
 * fragment again or asks for storage permission. onRequestPermissionsResult loads the images
 * fragment once more if the user grants it.
 */
package com.jalderen.status.saver.Ui.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.gallery2.StatusVideosFragment;
import app.ui.gallery2.StatusImagesFragment;

import com.jalderen.status.saver.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;

public class MainActivity extends AppCompatActivity {

    public LinearLayout tab1Layout , tab2Layout;
    public ImageView menuIcon1 , menuIcon2;
    public TextView label1 , label2;
    public Fragment currentFragment;
    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;
    public AdView adView;
    public FrameLayout adContainer;
    public File  statusDir;
    /**
     * Replaces whatever sits in empty_container with the given fragment, using a new transaction
     * on each call. The fields keep only the most recent fragment and transaction. commit
     * schedules the change instead of applying it at once, so several calls in a row just leave
     * the last fragment showing.
     */
    public void loadFragment(Fragment fragment) {
        currentFragment = fragment;
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.empty_container, currentFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().setTitle("Status Saver");

        tab1Layout = (LinearLayout) findViewById(R.id.layout1);
        tab2Layout = (LinearLayout) findViewById(R.id.layout2);

        menuIcon1 = (ImageView) findViewById(R.id.menu1);
        menuIcon2 = (ImageView) findViewById(R.id.menu2);

        label1 = (TextView) findViewById(R.id.txt1);
        label2 = (TextView) findViewById(R.id.txt2);

        adContainer = (FrameLayout) findViewById(R.id.ad);

        // The folder sits directly under the external storage root. mkdir creates only that last
        // level, and its result is ignored, so a failure here goes unnoticed until something
        // writes to the folder.
        statusDir = new File(Environment.getExternalStorageDirectory() + File.separator + "BTechStatuses/");
        if (!statusDir.isDirectory())
            statusDir.mkdir();
        // The images fragment is shown before the permission check. The grid appears at once, and
        // checkPermissionAndLoad may replace it with a fresh instance a moment later.
        StatusImagesFragment firstFragment = new StatusImagesFragment();
        loadFragment(firstFragment);

        // Starts with tab 1 highlighted to match the fragment just loaded. The click listeners
        // below keep each icon's tint and its label colour in step.
        menuIcon1.setColorFilter(getResources().getColor(R.color.colorPrimary) , PorterDuff.Mode.MULTIPLY);
        label1.setTextColor(getResources().getColor(R.color.colorPrimary));

        // Despite its name, the flag turns true for any cellular, Wi-Fi or Ethernet transport.
        // Above API 26 it reads NetworkCapabilities of the active network; API 26 itself and
        // anything lower take the older NetworkInfo path.
        boolean haveConnectedWifi = false;
        Context ctxt = getApplicationContext();
        if (ctxt != null) {
            final ConnectivityManager cm = (ConnectivityManager) ctxt.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                if (Build.VERSION.SDK_INT > 26) {
                    final NetworkCapabilities nC = cm.getNetworkCapabilities(cm.getActiveNetwork());
                    if (nC != null && (nC.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || nC.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || nC.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)))
                        haveConnectedWifi = true;
                } else {
                    try {
                        final NetworkInfo ni = cm.getActiveNetworkInfo();
                        if (ni != null && ni.isConnected())
                            haveConnectedWifi = true;
                    } catch (Exception e) {
                        // It's ok
                    }
                }
            }
        }

        if (haveConnectedWifi) {
            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.banner_id));
            adContainer.addView(adView);

            AdRequest adRequest = new AdRequest.Builder().build();

            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;

            // The ad width is given in dp, so the pixel width is divided by density. For example,
            // 1080 px at density 2.625 gives 411 dp, and the adaptive banner height is then chosen
            // for that width in the current orientation.
            int adWidth = (int) (widthPixels / density);

            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
            adView.setAdSize(adSize);
            adView.loadAd(adRequest);

        }else {
            // With no network, no AdView is created and the container is hidden, so it leaves no
            // empty strip.
            adContainer.setVisibility(View.GONE);
        }

        // Each tap builds a new fragment, even when that tab is already selected. A MULTIPLY
        // filter with the primary colour tints the active icon; setting the other icon's filter to
        // null removes its tint, and its label goes back to white.
        tab1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFragment(new StatusImagesFragment());

                menuIcon1.setColorFilter(getResources().getColor(R.color.colorPrimary) , PorterDuff.Mode.MULTIPLY);
                menuIcon2.setColorFilter(null);
                label1.setTextColor(getResources().getColor(R.color.colorPrimary));
                label2.setTextColor(getResources().getColor(R.color.white));
            }
        });
        // This mirrors the tab-1 listener with the roles swapped, so exactly one tab shows as
        // highlighted after any tap.
        tab2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFragment(new StatusVideosFragment());
                menuIcon2.setColorFilter(getResources().getColor(R.color.colorPrimary) , PorterDuff.Mode.MULTIPLY);
                menuIcon1.setColorFilter(null);
                label2.setTextColor(getResources().getColor(R.color.colorPrimary));
                label1.setTextColor(getResources().getColor(R.color.white));
            }
        });

        checkPermissionAndLoad();

        //FIREBASE
        FirebaseAnalytics.getInstance(this);
    }

    /**
     * Below Android M, permissions are granted at install, so the fragment loads directly. From M
     * on, holding either the read or the write storage permission is enough. Otherwise a request
     * goes out with code 1, and onRequestPermissionsResult handles it.
     */
    public void checkPermissionAndLoad() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            //check permission at first
            if (getApplicationContext().checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED || getApplicationContext().checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                final StatusImagesFragment mainFragment = new StatusImagesFragment();
                loadFragment(mainFragment);
            } else {
                requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
            }
        } else {
            final StatusImagesFragment mainFragment = new StatusImagesFragment();
            loadFragment(mainFragment);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Download, help and store items start their screens and then fall through to the super
        // call. Only share returns true directly.
        if (item.getItemId() == R.id.ac_download) {

            Intent intent = new Intent(this, DownloadsActivity.class);
            startActivity(intent);

        } else if (item.getItemId() == R.id.ac_help) {

            Intent intent = new Intent(this, HelpActivity.class);
            startActivity(intent);

        } else if (item.getItemId() == R.id.action_settings) {
            final String appPackageName = getPackageName();
            // The market: scheme opens this app's own store page by its package name. It depends
            // on an installed app that handles that scheme.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
            startActivity(intent);

        } else if (item.getItemId() == R.id.action_share) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Share WApp Status Saver App");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "Try this Awesome App 'WhatsApp Status Saver' which helps you in Saving all the WhatsApp Statuses ..! \n" +
                    "https://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(Intent.createChooser(sharingIntent, "Share Via"));
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled. A refusal is told once and not asked again until the
        // next start.
        if (requestCode == 1) {
            // Only the first entry of grantResults is checked. An empty array, which happens when
            // the request is interrupted, counts as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadFragment(new StatusImagesFragment());
            } else {
                Toast.makeText(this, "Storage permission is needed to show the statuses.", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
