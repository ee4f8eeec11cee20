package com.censivn.C3DEngine.coreapi.renderer;

import android.graphics.Bitmap;

import com.censivn.C3DEngine.api.element.Texture;

/**
 * Stand-in for the C3DEngine texture manager: it keeps each texture's size, uploads nothing, and
 * keeps no bitmap.
 */
public class TextureManager {

    private int lastId;

    public synchronized Texture createTexture(Bitmap bitmap, boolean mipmap) {
        Texture texture = new Texture(++lastId, mipmap);
        uploadInto(texture, bitmap);
        return texture;
    }

    public void uploadInto(Texture texture, Bitmap bitmap) {
        texture.width = bitmap.getWidth();
        texture.height = bitmap.getHeight();
    }
}
