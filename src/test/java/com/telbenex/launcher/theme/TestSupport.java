/*
 * Static helpers that the Robolectric tests call between steps; they touch only loopers, logs and
 * the app's preferences, so each can run at any point after the application exists.
 */
package com.telbenex.launcher.theme;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Process;

import com.facebook.ads.u2d1uff9e_2;
import com.google.android.gms.ads.u2d1_2;
import com.telbenex.launcher.theme.base.AppContext;

import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * What the tests share: running the app's queues, reading what the analytics client sent, and a
 * later launch of the app.
 */
public class TestSupport {

    /** Runs what the background queues and then the main looper hold now. */
    public static void idleAll() {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            // Background loopers run first, so results they post to the main thread are picked up
            // by the main idle below; work the main thread then posts back to a background queue
            // waits for the next call.
            if (looper != Looper.getMainLooper()) {
                shadowOf(looper).idle();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Takes every unit id and placement off the ad stand-ins' no-fill lists. */
    public static void everyAdFills() {
        u2d1_2.setNoFill();
        u2d1uff9e_2.setNoFill();
    }

    /** What the analytics client sent, in order. */
    public static List<String> sent() {
        List<String> messages = new ArrayList<String>();
        // ShadowLog keeps every logged line, so messages come back in the order they were logged,
        // tag Infoc only.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Infoc")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Makes this run a later launch of the app, one whose channel an earlier run has set. */
    public static void laterLaunch() {
        // Reads AppContext.getInstance(), so it needs the application already created, which the
        // Robolectric runner does before each test.
        AppContext app = AppContext.getInstance();
        // Stores a pid one above this run's, so LauncherUtils.isFirstLaunch finds a different pid
        // and answers false; e.g. pid 4100 stores 4101.
        app.getSharedPreferences("launcher_utils", Context.MODE_PRIVATE).edit()
                .putInt("first_run_pid", Process.myPid() + 1).commit();
        app.getSharedPreferences("hasChannel", Context.MODE_PRIVATE).edit()
                .putBoolean("hasChannel", true).commit();
    }
}
