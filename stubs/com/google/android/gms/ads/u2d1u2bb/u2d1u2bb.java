package com.google.android.gms.ads.u2d1u2bb;

/**
 * Stand-in for the Google Mobile Ads native ad options, built with the defaults.
 */
public class u2d1u2bb {

    public static class u2d1uff9e {
        public u2d1u2bb ˑﾞ() {
            return new u2d1u2bb();
        }
    }
}
