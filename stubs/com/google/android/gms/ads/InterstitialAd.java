// Stand-in for Google Mobile Ads' InterstitialAd: the public names of c.f.b.a.a.i.
package com.google.android.gms.ads;

import android.content.Context;

import c.f.b.a.a.b_2;
import c.f.b.a.a.i;

public class InterstitialAd extends i {

    public InterstitialAd(Context context) {
        super(context);
    }

    public void setAdUnitId(String unitId) {
        a(unitId);
    }

    public void loadAd(AdRequest request) {
        a(request);
    }

    public void setAdListener(b_2 listener) {
        this.listener = listener;
    }
}
