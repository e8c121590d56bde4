// Stand-in for Google Mobile Ads' initialization-complete listener.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
}
