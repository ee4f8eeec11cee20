/*
 * Reads the channel string from the app's manifest meta-data on first use and caches it for the
 * process; getChannel runs that read itself, so callers need not call init first.
 */
package com.telbenex.launcher.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The distribution channel, read once from the manifest's application meta-data "channel".
 */
public class ChannelHelper {

    private static String channel;

    public static synchronized void init(Context context) {
        if (channel != null) {
            return;
        }
        // Set before the lookup so that a missing package or entry still leaves a non-null value
        // and every later init returns at once; an empty channel means none was found.
        channel = "";
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString gives null for a meta-data value the manifest stored as a number or
            // boolean, so such a channel also stays empty.
            String value = info.metaData == null ? null : info.metaData.getString("channel");
            if (value != null) {
                channel = value;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // no channel
        }
    }

    public static String getChannel(Context context) {
        init(context);
        return channel;
    }
}
