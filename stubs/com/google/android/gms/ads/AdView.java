// Stand-in for Google Mobile Ads' AdView: a plain, empty view; no ad network here, so a load never fills it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public String unitId;
    public AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    // no ad network here: nothing to load, the view stays empty
    public void loadAd(AdRequest request) {
    }
}
