package com.censivn.C3DEngine.coreapi.primitives.atlas;

import android.graphics.Rect;

import com.censivn.C3DEngine.EngineContext;
import com.censivn.C3DEngine.coreapi.primitives.Object3d;

/**
 * Stand-in for one region of a C3DEngine atlas plane: a source rect of the image and a transform.
 */
public class AtlasRegion extends Object3d {

    private final Rect sourceRect = new Rect();

    AtlasRegion(EngineContext engine) {
        super(engine);
    }

    public void setSourceRect(int x, int y, int width, int height) {
        sourceRect.set(x, y, x + width, y + height);
    }

    /**
     * Commits the rect and transform to the plane's vertices; this stand-in has none.
     */
    public void apply() {
    }
}
