/*
 * Sends a usage event to InfocClient: the label, with "action=" followed by the action as its
 * value.
 */
package com.telbenex.base.common;

import android.content.Context;

import com.cm.base.infoc.InfocClient;

public class UsageReporter {

    public static void report(Context context, String label, String action) {
        InfocClient.report(label, "action=" + action, false);
    }
}
