package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.u2d1u2bb.u2d1u2bc;
import com.google.android.gms.ads.u2d1u2bb.u5d9;

/**
 * Stand-in for the Google Mobile Ads native ad loader: a load delivers one native ad, later on the
 * main looper, to the listener set for its kind, or reports a failed load on a no-fill.
 */
public class u2d1u2bb_2 {

    private final u2d1uff9e builder;

    private u2d1u2bb_2(u2d1uff9e builder) {
        this.builder = builder;
    }

    public void ˑﾞ(u2d1_2 request) {
        u2d1_2.answerLater(new Runnable() {
            @Override
            public void run() {
                if (!u2d1_2.fills(builder.unitId)) {
                    builder.adListener.ˑﾞ(u1d35u2d1.NO_FILL);
                } else if (builder.appInstallListener != null) {
                    builder.appInstallListener.ˑﾞ(new u5d9());
                } else if (builder.contentListener != null) {
                    builder.contentListener.ˑﾞ(new u2d1u2bc());
                }
            }
        });
    }

    public static class u2d1uff9e {
        private final String unitId;
        private u5d9.u2d1uff9e appInstallListener;
        private u2d1u2bc.u2d1uff9e contentListener;
        private u2d1uff9e_2 adListener = new u2d1uff9e_2() {
        };

        public u2d1uff9e(Context context, String unitId) {
            this.unitId = unitId;
        }

        public u2d1uff9e ˑﾞ(u5d9.u2d1uff9e listener) {
            appInstallListener = listener;
            return this;
        }

        public u2d1uff9e ˑﾞ(u2d1u2bc.u2d1uff9e listener) {
            contentListener = listener;
            return this;
        }

        public u2d1uff9e ˑﾞ(u2d1uff9e_2 listener) {
            adListener = listener;
            return this;
        }

        /**
         * Options are ignored here; the library's builder applies them.
         */
        public u2d1uff9e ˑﾞ(com.google.android.gms.ads.u2d1u2bb.u2d1u2bb options) {
            return this;
        }

        public u2d1u2bb_2 ˑﾞ() {
            return new u2d1u2bb_2(this);
        }
    }
}
