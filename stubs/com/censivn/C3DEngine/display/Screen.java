package com.censivn.C3DEngine.display;

/**
 * Stand-in for the C3DEngine screen size, set from the display when an EngineContext is made.
 */
public class Screen {

    public static int width;
    public static int height;
    public static float density = 1;

    public static float dp(float value) {
        return value * density;
    }
}
