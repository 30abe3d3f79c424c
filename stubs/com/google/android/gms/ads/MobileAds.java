// Stand-in for the ads SDK (no registry here serves it): there is no service to start.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode, Object settings) {
    }
}
