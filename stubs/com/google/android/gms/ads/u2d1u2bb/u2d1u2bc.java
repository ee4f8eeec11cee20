/*
 * Unlike the library's native ad, this one has no headline, images or other assets.
 */
package com.google.android.gms.ads.u2d1u2bb;

/**
 * Stand-in for one kind of Google Mobile Ads native ad, with the listener that takes it.
 */
public class u2d1u2bc extends com.google.android.gms.ads.u2d1u2bb.u2d1uff9e {

    public interface u2d1uff9e {
        void ˑﾞ(u2d1u2bc ad);
    }
}
