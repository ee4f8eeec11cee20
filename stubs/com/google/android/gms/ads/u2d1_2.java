package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Google Mobile Ads request. No ad network is reached: a load answers later on
 * the main looper, and every unit id fills unless a test has put it on the no-fill list.
 */
public class u2d1_2 {

    private static final Set<String> noFill = new HashSet<String>();

    /**
     * A test's own call: the given unit ids stop filling, all others fill again.
     */
    public static synchronized void setNoFill(String... unitIds) {
        noFill.clear();
        noFill.addAll(Arrays.asList(unitIds));
    }

    static synchronized boolean fills(String unitId) {
        return !noFill.contains(unitId);
    }

    static void answerLater(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static class u2d1uff9e {
        /**
         * Loaders here never read the request; the library's send its targeting with each ad
         * request.
         */
        public u2d1_2 ˑﾞ() {
            return new u2d1_2();
        }
    }
}
