package com.censivn.C3DEngine.coreapi.primitives;

import com.censivn.C3DEngine.EngineContext;

/**
 * Stand-in for a C3DEngine flat rectangle.
 */
public class Rectangle extends Object3d {

    private float width;
    private float height;

    public Rectangle(EngineContext engine, float width, float height) {
        super(engine);
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }
}
