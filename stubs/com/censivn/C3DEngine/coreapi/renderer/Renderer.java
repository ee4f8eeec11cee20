package com.censivn.C3DEngine.coreapi.renderer;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the C3DEngine renderer: queued events run later, in order, on the main looper.
 */
public class Renderer {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void queueEvent(Runnable event) {
        handler.post(event);
    }
}
