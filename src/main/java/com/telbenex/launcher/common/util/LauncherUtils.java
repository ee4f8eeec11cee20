/*
 * Small process-level checks: whether this run is the first since install, whether 30 s have
 * passed since the process started, and the installed version name.
 */
package com.telbenex.launcher.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Process;
import android.os.SystemClock;

import com.telbenex.launcher.theme.base.AppContext;

public class LauncherUtils {

    private static final long LAUNCH_TIME_OUT = 30 * 1000;

    /**
     * True for the whole of the app's first run after install: that run marks the preferences with
     * its process id, which a later run does not have.
     */
    public static boolean isFirstLaunch(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("launcher_utils", Context.MODE_PRIVATE);
        int pid = Process.myPid();
        if (!prefs.contains("first_run_pid")) {
            // commit writes synchronously, so the mark is stored before the read below and before
            // any later run looks for it.
            prefs.edit().putInt("first_run_pid", pid).commit();
        }
        // Example: a first run with pid 4100 stores 4100 and gets true on every call; a later run
        // with pid 4200 finds 4100 and gets false.
        return prefs.getInt("first_run_pid", pid) == pid;
    }

    /**
     * True once the current run has lasted 30 s.
     */
    public static boolean isLaunchTimeOut(Context context) {
        // Both clocks are elapsed realtime in ms, so a process that started at 10 000 ms reads
        // true from 40 000 ms on.
        return SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime() >= LAUNCH_TIME_OUT;
    }

    public static String getVersionName() {
        // Depends on AppContext.onCreate having run; before it getInstance() returns null.
        Context context = AppContext.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
