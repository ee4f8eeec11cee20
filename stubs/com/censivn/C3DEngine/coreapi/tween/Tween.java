package com.censivn.C3DEngine.coreapi.tween;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.censivn.C3DEngine.coreapi.primitives.Object3d;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the C3DEngine tweens: each plays on the main looper in frames, after its delay,
 * turning its target's rotation y to the asked value.
 */
public class Tween implements Runnable {

    private static final int FRAME_MS = 16;
    private static final List<Tween> tweens = new ArrayList<Tween>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Object3d target;
    private final int duration;
    private final TweenVars vars;
    private long startAt;
    private boolean started;
    private boolean paused;
    private long pausedAt;
    private float fromY;

    private Tween(Object3d target, int duration, TweenVars vars) {
        this.target = target;
        this.duration = duration;
        this.vars = vars;
    }

    public static void to(Object3d target, int durationMs, TweenVars vars) {
        Tween tween = new Tween(target, durationMs, vars);
        tween.startAt = SystemClock.uptimeMillis() + vars.delay;
        tweens.add(tween);
        tween.handler.postDelayed(tween, vars.delay);
    }

    @Override
    public void run() {
        if (!started) {
            started = true;
            fromY = target.rotation().y;
            vars.onStart();
        }
        long elapsed = SystemClock.uptimeMillis() - startAt;
        float progress = duration <= 0 ? 1 : Math.min(1, (float) elapsed / duration);
        if (vars.rotationY != null) {
            float eased = vars.ease == null ? progress : vars.ease.apply(progress);
            target.rotation().y = fromY + (vars.rotationY - fromY) * eased;
        }
        vars.onUpdate(progress);
        if (progress < 1) {
            handler.postDelayed(this, FRAME_MS);
        } else {
            tweens.remove(this);
            vars.onComplete();
        }
    }

    public static void killTweensOf(Object3d target) {
        for (Tween tween : of(target)) {
            tween.handler.removeCallbacks(tween);
            tweens.remove(tween);
        }
    }

    public static void pause(Object3d target) {
        for (Tween tween : of(target)) {
            if (!tween.paused) {
                tween.paused = true;
                tween.pausedAt = SystemClock.uptimeMillis();
                tween.handler.removeCallbacks(tween);
            }
        }
    }

    public static void resume(Object3d target) {
        for (Tween tween : of(target)) {
            if (tween.paused) {
                tween.paused = false;
                long now = SystemClock.uptimeMillis();
                tween.startAt += now - tween.pausedAt;
                tween.handler.postDelayed(tween, Math.max(0, tween.startAt - now));
            }
        }
    }

    private static List<Tween> of(Object3d target) {
        List<Tween> result = new ArrayList<Tween>();
        for (Tween tween : tweens) {
            if (tween.target == target) {
                result.add(tween);
            }
        }
        return result;
    }
}
