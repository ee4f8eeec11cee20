package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Facebook Audience Network interstitial. Showing uses the ad up, and it is
 * displayed and then dismissed later, as a user closing it would.
 */
public class u2c9u2cf extends u2d1uff9e_2 {

    public u2c9u2cf(Context context, String placementId) {
        super(placementId);
    }

    public void ˑʻ() {
        loadLater();
    }

    public boolean ˑ() {
        return loaded;
    }

    public void י() {
        if (!loaded) {
            return;
        }
        loaded = false;
        // All three come in one post; the library's ad stays shown until closed.
        later(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.ˑ(u2c9u2cf.this);
                    listener.י(u2c9u2cf.this);
                    listener.ˎᴵ(u2c9u2cf.this);
                }
            }
        });
    }
}
