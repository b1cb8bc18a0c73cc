// Stand-in for the mobile ads service (not its code). No ad server answers here: a load is
// answered a short time later on the main looper, as a network answer would come, with no fill.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;
    public static final long ANSWER_DELAY_MILLIS = 500;

    void answer(AdListener listener) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // A load made before any listener was set is answered by no one.
            if (listener != null) {
                listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        }, ANSWER_DELAY_MILLIS);
    }

    public static class Builder {
        /** Adds a test device: without a server there is nothing to tell it. */
        public Builder b(String testDevice) {
            return this;
        }

        /** Build. */
        public AdRequest a() {
            return new AdRequest();
        }
    }
}
