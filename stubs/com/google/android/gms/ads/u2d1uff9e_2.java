package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads listener: ˑʻ() loaded, ˑﾞ(int) failed to load, ˑﾞ() clicked,
 * ˑ() closed, י() left the app.
 */
public abstract class u2d1uff9e_2 {
    public void ˑ() {
    }

    public void ˑﾞ(int errorCode) {
    }

    public void ˑﾞ() {
    }

    public void י() {
    }

    public void ˑʻ() {
    }
}
