/*
 * Subclasses supply doInBackground; executeAsync runs it on TaskRunner's queue 6, one background
 * thread shared with every other task posted there, and passes its return value to onPostExecute
 * through renderer.queueEvent.
 */
package com.telbenex.launcher.theme.base.alarm;

import com.censivn.C3DEngine.coreapi.renderer.Renderer;
import com.telbenex.launcher.common.util.TaskRunner;

/**
 * Works off the main thread, then hands its result on the renderer's queue.
 */
public abstract class RendererTask {

    private final Renderer renderer;

    public RendererTask(Renderer renderer) {
        this.renderer = renderer;
    }

    protected abstract Object doInBackground(Object[] params);

    protected void onPostExecute(Object result) {
    }

    protected void onCancelled(Object result) {
    }

    public void executeAsync(final Object... params) {
        TaskRunner.post(6, new Runnable() {
            @Override
            public void run() {
                final Object result = doInBackground(params);
                // If doInBackground throws, the exception ends on the background thread and
                // onPostExecute is never queued.
                renderer.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
    }
}
