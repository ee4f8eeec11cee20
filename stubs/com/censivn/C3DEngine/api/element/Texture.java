package com.censivn.C3DEngine.api.element;

/**
 * Stand-in for a C3DEngine texture.
 */
public class Texture {

    public final int id;
    public final boolean mipmap;
    public int width;
    public int height;

    public Texture(int id, boolean mipmap) {
        this.id = id;
        this.mipmap = mipmap;
    }
}
