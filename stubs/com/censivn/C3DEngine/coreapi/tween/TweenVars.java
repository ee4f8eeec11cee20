package com.censivn.C3DEngine.coreapi.tween;

/**
 * Stand-in for the C3DEngine tween settings and hooks.
 */
public class TweenVars {

    Easing ease;
    Float rotationY;
    int delay;

    public void onStart() {
    }

    public void onUpdate(float progress) {
    }

    public void onComplete() {
    }

    public void setEase(Easing ease) {
        this.ease = ease;
    }

    public void setRotationY(float rotationY) {
        this.rotationY = rotationY;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }
}
