package com.google.android.gms.ads.u2d1u2bb;

/**
 * Stand-in for the Google Mobile Ads native ad, the base of both kinds.
 */
public abstract class u2d1uff9e {
}
