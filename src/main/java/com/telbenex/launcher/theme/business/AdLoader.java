/*
 * Starts a native ad request through the Google Mobile Ads SDK and keeps the ad that a success
 * callback delivers in one shared field. It reports load, return and click events through
 * AdManager's static log methods. load passes two success callbacks and one listener along the
 * builder chain, then reports the load at once without waiting for a result. getAd reads the
 * stored ad, and clear drops it.
 */
package com.telbenex.launcher.theme.business;

import android.content.Context;

import com.google.android.gms.ads.u2d1_2;
import com.google.android.gms.ads.u2d1u2bb.u2d1u2bc;
import com.google.android.gms.ads.u2d1u2bb_2;
import com.google.android.gms.ads.u2d1uff9e_2;

/**
 * Loads a native ad through the Google Mobile Ads SDK and keeps the loaded one.
 */
public enum AdLoader {
    INSTANCE;
    /**
     * Holds the last ad from either success callback. It is null until one of them fires, and null
     * again after clear.
     */
    private com.google.android.gms.ads.u2d1u2bb.u2d1uff9e ad;

    public void load(Context context, String unitId) {
        u2d1u2bb_2.u2d1uff9e builder = new u2d1u2bb_2.u2d1uff9e(context, unitId);

        builder.ˑﾞ(new com.google.android.gms.ads.u2d1u2bb.u5d9.u2d1uff9e() {
            @Override
            public void ˑﾞ(com.google.android.gms.ads.u2d1u2bb.u5d9 ad) {
                AdLoader.this.ad = ad;
                AdManager.logReturn("4", "1", "0");
            }
        }).ˑﾞ(new u2d1u2bc.u2d1uff9e() {
            @Override
            public void ˑﾞ(u2d1u2bc ad) {
                AdLoader.this.ad = ad;
                AdManager.logReturn("4", "1", "0");
            }
        }).ˑﾞ(new u2d1uff9e_2() {
            @Override
            public void ˑﾞ(int errorCode) {
                AdManager.logReturn("4", "2", "0");
            }

            @Override
            public void ˑﾞ() {
                AdManager.logClick("4", "5");
            }
        }).ˑﾞ(new com.google.android.gms.ads.u2d1u2bb.u2d1u2bb.u2d1uff9e().ˑﾞ()).ˑﾞ()
                .ˑﾞ(new u2d1_2.u2d1uff9e().ˑﾞ());

        AdManager.logLoad("4");
    }

    public com.google.android.gms.ads.u2d1u2bb.u2d1uff9e getAd() {
        return ad;
    }

    public void clear() {
        ad = null;
    }
}
