// Stand-in for the mobile ads service (not its code): what an ad tells of its loading and showing.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    /** Loaded. */
    public void a() {
    }

    /** Closed. */
    public void c() {
    }
}
