// Stand-in for Google Mobile Ads' initializer (obfuscated name): no ad network here, so there is nothing to set up.
package c.f.b.a.f.a;

import android.content.Context;

import c.f.b.a.a.u.c_2;

public class mb2 {

    private static final mb2 instance = new mb2();

    public static mb2 a() {
        return instance;
    }

    // initialize: nothing to set up
    public void a(Context context, String appId, c_2 listener) {
    }
}
