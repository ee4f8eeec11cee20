package com.censivn.C3DEngine.coreapi.primitives;

/**
 * Stand-in for a C3DEngine x, y, z triple.
 */
public class Number3d {

    public float x;
    public float y;
    public float z;

    public Number3d(float x, float y, float z) {
        set(x, y, z);
    }

    public void set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
