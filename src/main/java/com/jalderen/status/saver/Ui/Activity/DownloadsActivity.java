/*
 * Shows downloads in two tabs, Images and Videos, with an ImagePagerAdapter behind a ViewPager.
 * Swipes and tab taps are linked both ways, so the selected tab and the page shown always match.
 * The banner ad is shown and loaded only when a network is found, and the up arrow acts as back.
 */
package com.jalderen.status.saver.Ui.Activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.gallery.ImagePagerAdapter;
import com.google.android.gms.ads.AdRequest;

import com.jalderen.status.saver.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class DownloadsActivity extends AppCompatActivity {
    public AdView adView;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloads);
        getSupportActionBar().setTitle("Downloads");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tabLayout= findViewById(R.id.tabLayout1);
        viewPager= findViewById(R.id.viewPager1);
        adView = findViewById(R.id.adView);
        TabLayout.Tab imagesTab = tabLayout.newTab();
        imagesTab.setText("Images");
        // The second argument selects a tab only while none exists yet: Images is added at count 0
        // and selected, and Videos, added at count 1, is not.
        tabLayout.addTab(imagesTab, tabLayout.getTabCount() == 0);
        TabLayout.Tab videosTab = tabLayout.newTab();
        videosTab.setText("Videos");
        tabLayout.addTab(videosTab, tabLayout.getTabCount() == 0);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Receives the tab count, 2 here, and is set on the pager before the listeners that link
        // pager and tabs.
        final ImagePagerAdapter adapter=new ImagePagerAdapter
                (DownloadsActivity.this, getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Page changes update the selected tab.
        TabLayout.TabLayoutOnPageChangeListener pageListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
        viewPager.addOnPageChangeListener(pageListener);
        // Only selection matters: a tap moves the pager to that tab's index, and reselect and
        // unselect do nothing.
        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }
        };
        tabLayout.addOnTabSelectedListener(tabListener);

        // show the banner only when a network is available
        Context context = getApplicationContext();
        boolean isConnected = false;
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                // On API 27 and later, the active network counts only if it has a cellular, Wi-Fi
                // or Ethernet transport. Older versions ask NetworkInfo, and any exception there
                // leaves isConnected false.
                if (Build.VERSION.SDK_INT > 26) {
                    NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
                    isConnected = networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
                } else {
                    try {
                        android.net.NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                        isConnected = activeNetwork != null && activeNetwork.isConnected();
                    } catch (Exception ex) {
                    }
                }
            }
        }
        // With a network, the banner is made visible and asked for an ad; otherwise it is hidden
        // and no request is made.
        if (isConnected) {
            adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }
}
