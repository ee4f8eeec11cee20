package com.censivn.C3DEngine.utils;

import android.util.Log;

/**
 * Stand-in for the C3DEngine logger: the Android log.
 */
public class Logger {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
