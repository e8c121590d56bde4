// Stand-in for Google Mobile Ads' AdRequest: the public name of c.f.b.a.a.d_2.
package com.google.android.gms.ads;

import c.f.b.a.a.d_2;

public class AdRequest extends d_2 {

    public static class Builder extends d_2.a_2 {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
