/*
 * Holds one process-wide Volley RequestQueue, built from the context given to init.
 */
package com.telbenex.base.volley;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue, made on the first init.
 */
public class VolleyHelper {

    private static RequestQueue requestQueue;

    public static synchronized void init(Context context) {
        // The check runs under the class lock, so two threads calling init together still build
        // only one queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
    }
}
