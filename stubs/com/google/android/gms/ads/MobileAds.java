// Stand-in for the Google Mobile Ads SDK (not served here): SDK entry point; no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;

import c.d.b.a.a.p;
import c.d.b.a.a.v.b_2;
import c.d.b.a.a.v.c_2;

public final class MobileAds {
    public static p requestConfiguration;

    private MobileAds() {
    }

    public static void initialize(Context context, c_2 listener) {
        if (listener != null) {
            // Called synchronously here, unlike the real SDK's later callback.
            listener.a(new b_2());
        }
    }

    public static void setRequestConfiguration(p configuration) {
        requestConfiguration = configuration;
    }
}
