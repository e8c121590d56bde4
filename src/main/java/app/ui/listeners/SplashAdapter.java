package app.ui.listeners;

import c.f.b.a.a.b_2;

import com.jalderen.status.saver.Ui.Activity.SplashActivity;

/**
 * Moves on from the splash screen on error as well as on the other callback, so a failed load does
 * not hold up startup.
 */
public class SplashAdapter extends b_2 {

    public final SplashActivity activity;

    public SplashAdapter(SplashActivity activity){
        this.activity=activity;
    }

    @Override
    public void a(int error) {
        SplashActivity.openMainActivity(activity);
    }

    @Override
    public void d() {
        SplashActivity.openMainActivity(activity);
        activity.mInterstitialAd.b();
    }

    @Override
    public void o() {

    }
}
