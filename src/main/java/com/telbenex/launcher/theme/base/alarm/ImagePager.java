/*
 * A 3D container that lays images out as a horizontal row of planes and, once startScroll runs,
 * shifts the row one page left every 3 s on the main thread, wrapping to the first page. setImages
 * adds planes placed relative to the page now shown, and scrollTask moves all of them and hands
 * the new index to the page listener. Clicks go to a plain View that the caller puts on screen.
 */
package com.telbenex.launcher.theme.base.alarm;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.censivn.C3DEngine.EngineContext;
import com.censivn.C3DEngine.coreapi.primitives.Object3dContainer;
import com.censivn.C3DEngine.coreapi.primitives.Rectangle;

import java.util.ArrayList;
import java.util.List;

/**
 * Images side by side, one plane of the pager's size each; getView() stands for the pager on
 * screen.
 */
public class ImagePager extends Object3dContainer {

    private static final int SCROLL_INTERVAL_MS = 3000;

    private final float width;
    private final float height;
    private final View view;
    private final List<Rectangle> pages = new ArrayList<Rectangle>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ViewPager.u2d1u2bc pageListener;
    /**
     * Index of the page at x = 0; both setImages and scrollTask place pages relative to it.
     */
    private int current;

    /**
     * Turns to the next image, after the last to the first.
     */
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (!pages.isEmpty()) {
                // Example with width 100 and two pages: current goes from 0 to 1, giving x = -100
                // and 0; the next run gives (1 + 1) % 2 = 0 and x = 0 and 100 again.
                current = (current + 1) % pages.size();
                for (int i = 0; i < pages.size(); i++) {
                    pages.get(i).position().x = (i - current) * width;
                }
                if (pageListener != null) {
                    pageListener.ˑﾞ(current);
                }
            }
            // Reposts itself even with no pages yet, so images set after startScroll are picked up
            // on a later turn.
            handler.postDelayed(this, SCROLL_INTERVAL_MS);
        }
    };

    public ImagePager(EngineContext engine, float width, float height) {
        super(engine);
        this.width = width;
        this.height = height;
        view = new View(engine.getAndroidContext());
    }

    public void setImages(List<Drawable> images) {
        for (Drawable image : images) {
            Rectangle page = new Rectangle(getEngineContext(), width, height);
            // Appends past the last page as seen from the current one: with current 1 and two
            // pages already, the new page goes to (2 - 1) * width.
            page.position().x = (pages.size() - current) * width;
            page.textures().add(getEngineContext().getTextureManager()
                    .createTexture(((BitmapDrawable) image).getBitmap(), true));
            pages.add(page);
            addChild(page);
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        view.setOnClickListener(clickListener);
    }

    public void setPageListener(ViewPager.u2d1u2bc pageListener) {
        this.pageListener = pageListener;
    }

    public void startScroll() {
        // Removing first keeps a single repost chain, so calling startScroll twice does not double
        // the turning speed; it also restarts the 3 s wait.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, SCROLL_INTERVAL_MS);
    }

    public View getView() {
        return view;
    }
}
