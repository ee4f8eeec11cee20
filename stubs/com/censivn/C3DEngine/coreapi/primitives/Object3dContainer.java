package com.censivn.C3DEngine.coreapi.primitives;

import com.censivn.C3DEngine.EngineContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a C3DEngine group of scene objects.
 */
public class Object3dContainer extends Object3d {

    private final List<Object3d> children = new ArrayList<Object3d>();

    public Object3dContainer(EngineContext engine) {
        super(engine);
    }

    public void addChild(Object3d child) {
        children.add(child);
    }
}
