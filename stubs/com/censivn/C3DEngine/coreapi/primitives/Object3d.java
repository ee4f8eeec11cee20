package com.censivn.C3DEngine.coreapi.primitives;

import com.censivn.C3DEngine.EngineContext;
import com.censivn.C3DEngine.api.element.Texture;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a C3DEngine scene object: its transform and textures.
 */
public class Object3d {

    private final EngineContext engine;
    private final Number3d position = new Number3d(0, 0, 0);
    private final Number3d rotation = new Number3d(0, 0, 0);
    private final Number3d scale = new Number3d(1, 1, 1);
    private final List<Texture> textures = new ArrayList<Texture>();
    private boolean doubleSided;

    public Object3d(EngineContext engine) {
        this.engine = engine;
    }

    public EngineContext getEngineContext() {
        return engine;
    }

    public Number3d position() {
        return position;
    }

    public Number3d rotation() {
        return rotation;
    }

    public Number3d scale() {
        return scale;
    }

    public List<Texture> textures() {
        return textures;
    }

    public void setDoubleSided(boolean doubleSided) {
        this.doubleSided = doubleSided;
    }

    /**
     * Called before each frame is drawn; this stand-in draws no frames.
     */
    public void onPreRender() {
    }
}
