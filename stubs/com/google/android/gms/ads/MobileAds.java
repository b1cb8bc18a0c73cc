// Stand-in for the mobile ads service (not its code): there is no ad server here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** Initialize: nothing to set up without a server. */
    public static void a(Context context, String appId) {
    }
}
