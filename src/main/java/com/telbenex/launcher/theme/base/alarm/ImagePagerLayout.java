/*
 * Shows a full-screen background plane with an image pager on top, both built on the renderer's
 * queue. Until that queued code runs there is no pager. setImages, setClickListener and
 * setPageListener hold their values in fields under the object's lock until then. Once the pager
 * exists, initPager replays those values through the same setters, which now pass them straight to
 * the pager and clear the fields. startScroll does nothing and getView returns null until the
 * pager exists.
 */
package com.telbenex.launcher.theme.base.alarm;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.censivn.C3DEngine.EngineContext;
import com.censivn.C3DEngine.api.element.Texture;
import com.censivn.C3DEngine.coreapi.primitives.Object3dContainer;
import com.censivn.C3DEngine.coreapi.primitives.Rectangle;
import com.censivn.C3DEngine.display.Screen;

import java.util.List;

public class ImagePagerLayout extends Object3dContainer {
    private String tag = "ImagePagerContainer";
    private ImagePager pager;
    private Drawable background;
    private List<Drawable> drawables;
    private ViewPager.u2d1u2bc pageListener;
    private View.OnClickListener clickListener;

    public ImagePagerLayout(EngineContext engine) {
        super(engine);
        initPager();
    }

    public void initPager() {
        // Runs later, on the renderer's event queue. It uses whatever the setters stored before it
        // runs.
        getEngineContext().getRenderer().queueEvent(new Runnable() {
            public void run() {
                Texture texture = new Texture(0, true);
                // background holds a BitmapDrawable only if setImages ran before this; without one
                // the plane stays blank.
                if (background != null) {
                    // The background must be a BitmapDrawable; any other Drawable type makes this
                    // cast throw.
                    Bitmap backgroundBitmap = ((BitmapDrawable) background).getBitmap();
                    getEngineContext().getTextureManager().uploadInto(texture, backgroundBitmap);
                }

                Rectangle backgroundPlane = new Rectangle(getEngineContext(),
                        Screen.width, Screen.height) {
                    @Override
                    public void onPreRender() {
                        if (getWidth() != Screen.width
                                || getHeight() != Screen.height) {
                            setWidth(Screen.width);
                            setHeight(Screen.height);
                        }
                    }
                };

                backgroundPlane.textures().add(texture);

                ImagePagerLayout.this.addChild(backgroundPlane);
                // Held with the setters' lock, so a value set meanwhile is either replayed below
                // or handed to the pager directly.
                synchronized (ImagePagerLayout.this) {
                    pager = new ImagePager(getEngineContext(),
                            Screen.width, Screen.height);
                    ImagePagerLayout.this.addChild(pager);

                    // If setImages never ran, drawables is still null and this replay returns
                    // without doing anything.
                    setImages(background, drawables);

                    setClickListener(clickListener);
                    setPageListener(pageListener);
                }
            }
        });
    }

    /**
     * A null listener is ignored, so this setter cannot clear a listener that is already set.
     */
    public synchronized void setPageListener(ViewPager.u2d1u2bc pageListener) {
        if (pageListener == null) {
            return;
        }
        if (pager != null) {
            pager.setPageListener(pageListener);
            this.pageListener = null;
        } else {
            this.pageListener = pageListener;
        }

    }

    public synchronized void setClickListener(View.OnClickListener clickListener) {
        if (clickListener == null) {
            return;
        }
        if (pager != null) {
            pager.setClickListener(clickListener);
            this.clickListener = null;
        } else {
            this.clickListener = clickListener;
        }
    }

    /**
     * A null images list returns early, and the background is dropped with it. Once the pager
     * exists, only the images are passed on; the background plane was already built, so a new
     * background goes nowhere.
     */
    public synchronized void setImages(Drawable background, List<Drawable> images) {
        if (images == null) {
            return;
        }
        if (pager != null) {
            pager.setImages(images);
            drawables = null;
            this.background = null;
        } else {
            drawables = images;
            this.background = background;
        }
    }

    /**
     * Does nothing until the queued code in initPager has created the pager.
     */
    public void startScroll() {
        if (pager != null) {
            pager.startScroll();
        }
    }

    public View getView() {
        if (pager != null) {
            return pager.getView();
        }
        return null;
    }
}
