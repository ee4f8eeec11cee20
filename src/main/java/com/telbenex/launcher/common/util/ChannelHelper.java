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
        channel = "";
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.getString("channel") != null) {
                channel = info.metaData.getString("channel");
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
