package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads interstitial. Showing uses the ad up and closes it later, as
 * a user would; tap() acts as the user tapping it while shown.
 */
public class u1d35u2d1 {

    /** The error code of a load that found no ad. */
    static final int NO_FILL = 3;

    private String unitId;
    private u2d1uff9e_2 listener = new u2d1uff9e_2() {
    };
    private boolean loaded;
    private boolean showing;

    public u1d35u2d1(Context context) {
    }

    public void ˑﾞ(String unitId) {
        this.unitId = unitId;
    }

    public String ˑﾞ() {
        return unitId;
    }

    public void ˑﾞ(u2d1uff9e_2 listener) {
        this.listener = listener;
    }

    /**
     * Here a load fills even with no unit id set; the library's interstitial throws
     * IllegalStateException if loadAd runs first.
     */
    public void ˑﾞ(u2d1_2 request) {
        u2d1_2.answerLater(new Runnable() {
            @Override
            public void run() {
                if (u2d1_2.fills(unitId)) {
                    loaded = true;
                    listener.ˑʻ();
                } else {
                    listener.ˑﾞ(NO_FILL);
                }
            }
        });
    }

    public boolean ˑʻ() {
        return loaded;
    }

    public void ˑ() {
        if (!loaded) {
            return;
        }
        loaded = false;
        showing = true;
        u2d1_2.answerLater(new Runnable() {
            @Override
            public void run() {
                if (showing) {
                    showing = false;
                    listener.ˑ();
                }
            }
        });
    }

    /**
     * The user taps the shown ad: it reports the click and leaves the app.
     */
    public void tap() {
        // The library has no such method.
        if (showing) {
            showing = false;
            listener.ˑﾞ();
            listener.י();
        }
    }
}
