// Stand-in for Google Mobile Ads' InterstitialAd (obfuscated name): no ad network here, so a load always fails.
package c.f.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class i {

    public String unitId;
    public b_2 listener;

    public i(Context context) {
    }

    public void a(String unitId) {
        this.unitId = unitId;
    }

    // load: reports the failure later on the main looper, to the listener set by then
    public void a(d_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(2); // network error: there is no ad network
                }
            }
        });
    }

    // is loaded
    public boolean a() {
        return false;
    }

    // show: nothing loaded, nothing to show
    public void b() {
    }
}
