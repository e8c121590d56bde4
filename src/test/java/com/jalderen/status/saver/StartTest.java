/*
 * Robolectric tests of app start: the splash screen must finish and start the main screen both
 * when a com.whatsapp package is installed, where its interstitial ad fails to load, and when it
 * isn't, where no interstitial is created and the main screen is started during setup.
 */
package com.jalderen.status.saver;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.jalderen.status.saver.Ui.Activity.MainActivity;
import com.jalderen.status.saver.Ui.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Runs the splash through its lifecycle and then the tasks queued on the main looper, so
     * callbacks posted there have run before the splash must be finishing and its started intent
     * is taken.
     */
    private Intent startFromSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void withWhatsAppTheFailedAdLoadOpensTheMainScreen() {
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Makes the app see WhatsApp as installed; the other test leaves this out.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
        Intent next = startFromSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("Status Saver", main.getSupportActionBar().getTitle());
    }

    @Test
    public void withoutWhatsAppTheMainScreenOpensAtOnce() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(splash.mInterstitialAd);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
