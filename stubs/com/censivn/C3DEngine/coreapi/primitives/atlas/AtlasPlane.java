package com.censivn.C3DEngine.coreapi.primitives.atlas;

import com.censivn.C3DEngine.EngineContext;
import com.censivn.C3DEngine.coreapi.primitives.Object3d;

/**
 * Stand-in for a C3DEngine plane of regions cut from one image.
 */
public class AtlasPlane extends Object3d {

    private final AtlasRegion[] regions;

    public AtlasPlane(EngineContext engine, int regionCount, int columns, int imageWidth, int imageHeight) {
        super(engine);
        regions = new AtlasRegion[regionCount];
        for (int i = 0; i < regionCount; i++) {
            regions[i] = new AtlasRegion(engine);
        }
    }

    public AtlasRegion getRegion(int index) {
        return regions[index];
    }
}
