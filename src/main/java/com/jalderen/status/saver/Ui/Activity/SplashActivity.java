/*
 * Shows the app icon full screen with Glide, starts the Mobile Ads SDK, and checks whether one
 * fixed package is installed on the device. If it is, an interstitial ad is requested and a
 * SplashAdapter listener is attached with this activity. If it is not, openMainActivity runs at
 * once. openMainActivity starts MainActivity and finishes the splash so that Back cannot return to
 * it.
 */
package com.jalderen.status.saver.Ui.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.ui.listeners.SplashAdapter;

import com.jalderen.status.saver.R;

public class SplashActivity extends AppCompatActivity {

    public ImageView splashImage;
    public InterstitialAd mInterstitialAd;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashImage = (ImageView) findViewById(R.id.sp_image);
        Glide.with(getApplicationContext())
                .load(R.drawable.icon)
                .into(splashImage);

        OnInitializationCompleteListener nativeAdListener = new OnInitializationCompleteListener() {
        };


        MobileAds.initialize(this, nativeAdListener);



        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getPackageInfo throws NameNotFoundException when the package is absent, so the catch
        // branch serves as the "not installed" answer.
        PackageManager pm = getPackageManager();

        boolean app_installed;
        try {
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }

        // When the package is not installed no ad is loaded and no listener is set, so nothing
        // waits here: the main screen opens at once.
        if (app_installed) {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.splash_id));

            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
            // The listener is handed this activity. In the installed branch the screen stays on
            // the splash until openMainActivity is called from elsewhere.
            mInterstitialAd.setAdListener(new SplashAdapter(this));
        } else {
            openMainActivity(this);
        }

    }

    /**
     * finish removes the splash from the back stack, so pressing Back on the main screen leaves
     * the app instead of showing the splash again.
     */
    public static void openMainActivity(SplashActivity splashActivity) {
        splashActivity.startActivity(new Intent(splashActivity, MainActivity.class));
        splashActivity.finish();
    }

}
