package com.facebook.ads;

/**
 * Stand-in for a Facebook Audience Network error: the stand-in's only error is a no-fill.
 */
public class u2d1 {
}
