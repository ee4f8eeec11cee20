package com.censivn.C3DEngine;

import android.content.Context;
import android.util.DisplayMetrics;

import com.censivn.C3DEngine.coreapi.primitives.Object3dContainer;
import com.censivn.C3DEngine.coreapi.renderer.Renderer;
import com.censivn.C3DEngine.coreapi.renderer.TextureManager;
import com.censivn.C3DEngine.display.Screen;

/**
 * Stand-in for the C3DEngine 3D engine, which is not rebuilt here: it keeps the scene and the
 * textures, queues renderer events, and draws nothing.
 */
public class EngineContext {

    private final Context context;
    private final Renderer renderer = new Renderer();
    private final TextureManager textureManager = new TextureManager();
    private final Object3dContainer scene;

    public EngineContext(Context context) {
        this.context = context;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Screen.width = metrics.widthPixels;
        Screen.height = metrics.heightPixels;
        Screen.density = metrics.density;
        scene = new Object3dContainer(this);
    }

    public Context getAndroidContext() {
        return context;
    }

    public Renderer getRenderer() {
        return renderer;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    /**
     * The root of the scene.
     */
    public Object3dContainer getScene() {
        return scene;
    }
}
