package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for a Facebook Audience Network ad. No ad network is reached: a load answers later on
 * the main looper, and every placement fills unless a test has put it on the no-fill list.
 */
public abstract class u2d1uff9e_2 {

    private static final Set<String> noFill = new HashSet<String>();

    private final String placementId;
    protected u1d35u2d1 listener;
    protected boolean loaded;

    protected u2d1uff9e_2(String placementId) {
        this.placementId = placementId;
    }

    /**
     * A test's own call: the given placements stop filling, all others fill again.
     */
    public static synchronized void setNoFill(String... placementIds) {
        noFill.clear();
        noFill.addAll(Arrays.asList(placementIds));
    }

    public String ˑﾞ() {
        return placementId;
    }

    public void ˑﾞ(u1d35u2d1 listener) {
        this.listener = listener;
    }

    protected void loadLater() {
        final boolean fills;
        synchronized (u2d1uff9e_2.class) {
            fills = !noFill.contains(placementId);
        }
        later(new Runnable() {
            @Override
            public void run() {
                loaded = fills;
                if (listener == null) {
                    return;
                }
                if (fills) {
                    listener.ˑﾞ(u2d1uff9e_2.this);
                } else {
                    // This error carries no code or message, unlike the library's, which has both.
                    listener.ˑﾞ(u2d1uff9e_2.this, new u2d1());
                }
            }
        });
    }

    protected static void later(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * The user taps the ad.
     */
    public void tap() {
        // The library's ad has no such method; its clicks come from real touches.
        if (listener != null) {
            listener.ˑʻ(this);
        }
    }
}
