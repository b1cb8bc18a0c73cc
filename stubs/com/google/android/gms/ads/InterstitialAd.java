// Stand-in for the mobile ads service (not its code): a full-screen ad that never loads here.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    AdListener listener;

    public InterstitialAd(Context context) {
    }

    /** Sets the ad unit: without a server there is nothing to tell it. */
    public void a(String unitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Unlike the real ad, a listener set after this call misses the answer, because the
        // listener is taken now.
        request.answer(listener);
    }

    /** Is loaded: no ad ever is. */
    public boolean a() {
        return false;
    }

    /** Show: only a loaded ad shows. */
    public void b() {
    }
}
