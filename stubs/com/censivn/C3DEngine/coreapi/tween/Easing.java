package com.censivn.C3DEngine.coreapi.tween;

/**
 * Stand-in for the C3DEngine easing curves.
 */
public enum Easing {
    EASE_IN_OUT;

    float apply(float t) {
        return t < 0.5f ? 2 * t * t : 1 - 2 * (1 - t) * (1 - t);
    }
}
