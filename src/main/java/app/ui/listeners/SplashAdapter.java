/*
 * Moves the splash screen on to the main activity whether the interstitial ad loads or fails, and
 * shows the ad only when it has loaded. Ad clicks do nothing.
 */
package app.ui.listeners;

import com.google.android.gms.ads.AdListener;

import com.jalderen.status.saver.Ui.Activity.SplashActivity;

public class SplashAdapter extends AdListener {

    public final SplashActivity activity;

    public SplashAdapter(SplashActivity activity){
        this.activity=activity;
    }

    @Override
    public void onAdFailedToLoad(int error) {
        SplashActivity.openMainActivity(activity);
    }

    @Override
    public void onAdLoaded() {
        SplashActivity.openMainActivity(activity);
        activity.mInterstitialAd.show();
    }

    @Override
    public void onAdClicked() {

    }
}
