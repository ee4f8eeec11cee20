/*
 * Builds a half-size 3D preview of an alarm widget: a root group holds a dial layer set that faces
 * backward and a front layer set that faces forward. The preview flips between the two faces.
 * startAnimation turns the root group to 180 degrees over 3000 ms, holds it there for durationMs,
 * then turns it back to 0, calling onStateChanged once in each turn. loadImages queues one
 * bitmap-load task per drawable and runs them all at once, either on the calling thread or through
 * executeAsync. Each task puts its texture on its targets, stores it through setTexture and leaves
 * pendingTasks; the last one to finish triggers onAllTasksFinished. onStateChanged and
 * onAllTasksFinished are empty hooks, and onAnimationComplete only logs.
 */
package com.telbenex.launcher.theme.base.alarm;

import android.graphics.Bitmap;

import com.censivn.C3DEngine.EngineContext;
import com.censivn.C3DEngine.api.element.Texture;
import com.censivn.C3DEngine.coreapi.primitives.Object3d;
import com.censivn.C3DEngine.coreapi.primitives.Object3dContainer;
import com.censivn.C3DEngine.coreapi.primitives.Rectangle;
import com.censivn.C3DEngine.coreapi.primitives.atlas.AtlasPlane;
import com.censivn.C3DEngine.coreapi.primitives.atlas.AtlasRegion;
import com.censivn.C3DEngine.coreapi.renderer.Renderer;
import com.censivn.C3DEngine.coreapi.renderer.TextureManager;
import com.censivn.C3DEngine.coreapi.tween.Easing;
import com.censivn.C3DEngine.coreapi.tween.Tween;
import com.censivn.C3DEngine.coreapi.tween.TweenVars;
import com.censivn.C3DEngine.display.Screen;
import com.censivn.C3DEngine.utils.BitmapUtils;
import com.censivn.C3DEngine.utils.Logger;
import com.telbenex.launcher.theme.base.R;

import java.util.ArrayList;

public class AlarmPreview extends Object3dContainer {

    /**
     * Length of the hold on the back face between the two turns. It is used as the delay of a
     * one-millisecond tween, not as a turn duration.
     */
    private final int durationMs = 1000;
    /**
     * Applied to all three axes in the constructor, so the whole preview draws at half size.
     */
    private float scale = 0.5f;
    /**
     * The only node the flip tweens rotate; the dial and front groups are its children, so they
     * turn together.
     */
    private Object3dContainer rootGroup;

    private Rectangle smallCircle;
    private Rectangle toggle;
    private AtlasPlane weekWheel;
    private Object3dContainer frontGroup;
    private Rectangle frontPlate;
    private AtlasPlane frontContent;
    private Object3dContainer dialGroup;
    private Rectangle backPlate;

    /**
     * Set at the start of a flip cycle. startAnimation checks it so a second call during a cycle
     * does not start another one.
     */
    private boolean animating = false;

    /**
     * These public textures stay null until setTexture receives the matching resource id from a
     * finished load task.
     */
    public Texture frontContentTexture;
    public Texture backBgTexture;
    public Texture frontBgTexture;

    public Texture smallCircleTexture;
    public Texture toggleTexture;
    public Texture weekTexture;

    private TextureManager textureManager;
    private Renderer renderer;

    /**
     * The scene is built here without any textures; textures come only from loadImages.
     */
    public AlarmPreview(EngineContext engine) {
        super(engine);

        this.textureManager = engine.getTextureManager();
        this.renderer = engine.getRenderer();

        scale().x = scale;
        scale().y = scale;
        scale().z = scale;

        initScene();
    }

    private void initScene() {
        rootGroup = new Object3dContainer(getEngineContext());

        // Both build methods add to rootGroup, so it must exist before they run; it is attached to
        // this container last.
        buildDialLayers();
        buildFrontLayers();

        addChild(rootGroup);
    }

    /**
     * Turns the root group back to 0 degrees. halfReached is held per tween instance, so
     * onStateChanged(true) fires once, on the first update past half progress, and not on every
     * later frame.
     */
    private void playIntroAnimation() {
        TweenVars animation = new TweenVars() {
            private boolean halfReached = false;

            @Override
            public void onStart() {
                animating = true;
            }

            @Override
            public void onUpdate(float progress) {
                if (progress > 0.5f && !halfReached) {
                    AlarmPreview.this.onStateChanged(true);
                    this.halfReached = true;
                }
            }

            @Override
            public void onComplete() {
                onAnimationComplete();
                animating = false;
            }
        };
        animation.setEase(Easing.EASE_IN_OUT);
        animation.setRotationY(0.0f);

        // Drops any rotation still running on rootGroup, so two tweens never drive the same
        // rotation at once.
        Tween.killTweensOf(rootGroup);
        Tween.to(rootGroup, 3000, animation);
    }

    /**
     * Sets animating at once rather than in onStart, so startAnimation is blocked from the moment
     * it is called.
     */
    private void playEntryAnimation() {
        animating = true;

        TweenVars animation = new TweenVars() {
            private boolean halfReached = false;

            @Override
            public void onUpdate(float progress) {
                if (progress > 0.5f && !halfReached) {
                    AlarmPreview.this.onStateChanged(false);
                    this.halfReached = true;
                }
            }

            @Override
            public void onComplete() {
                // This tween targets the container itself, lasts 1 ms and animates no property, so
                // it only acts as a timer. Its delay of durationMs (1000 ms) keeps the back face
                // in view before the return turn starts.
                TweenVars anim = new TweenVars() {
                    @Override
                    public void onComplete() {
                        playIntroAnimation();
                        // Cleared after the return turn has been scheduled; that turn's onStart
                        // sets the flag again when it begins.
                        animating = false;
                    }
                };
                anim.setDelay(durationMs);

                Tween.to(AlarmPreview.this, 1, anim);
            }
        };
        animation.setEase(Easing.EASE_IN_OUT);
        animation.setRotationY(180f);

        Tween.killTweensOf(rootGroup);
        Tween.to(rootGroup, 3000, animation);
    }

    /**
     * dialGroup is pre-rotated 180 degrees on Y and placed 10 units back, so it faces away from
     * the viewer at rest. It comes into view when rootGroup reaches 180 degrees.
     */
    private void buildDialLayers() {
        dialGroup = new Object3dContainer(getEngineContext());
        dialGroup.position().z = -10;
        dialGroup.rotation().y = 180;

        // The square is 1248/3 = 416 units on each side, the same size as the front plate. It is
        // double sided so it does not disappear when seen from behind.
        backPlate = new Rectangle(getEngineContext(), 1248f / 3f, 1248f / 3f);
        backPlate.setDoubleSided(true);
        dialGroup.addChild(backPlate);

        // 948/3 = 316 units square, placed 50 units in front of the back plate within the dial
        // group.
        smallCircle = new Rectangle(getEngineContext(), 948f / 3f, 948f / 3f);
        smallCircle.position().z = 50;
        dialGroup.addChild(smallCircle);

        // The bar is 890/3 ≈ 296.7 units wide and 107.5 tall, shifted 96 units right and 100 units
        // forward.
        toggle = new Rectangle(getEngineContext(), 890f / 3f, 107.49999f);
        toggle.position().x = 96;
        toggle.position().z = 100;
        dialGroup.addChild(toggle);

        // Seven regions cut from a 127×525 texture, one horizontal strip of 75 px each (7 × 75 =
        // 525).
        weekWheel = new AtlasPlane(getEngineContext(), 7, 1, 127, 525);
        float startAngle = 90;
        for (int i = 0; i < 7; i++) {
            AtlasRegion week = weekWheel.getRegion(i);
            week.setSourceRect(0, i * 75, 127, 75);
            // Each region sits on a circle of radius 215 and is rolled by its own angle. At 90
            // degrees: y = 215·cos 90 = 0 and x = −215·sin 90 = −215, which is the far left.
            week.position().y = (float) (215f * Math.cos(Math.toRadians(startAngle)));
            week.position().x = -(float) (215f * Math.sin(Math.toRadians(startAngle)));
            week.rotation().z = startAngle;
            week.scale().set(0.83f, 0.83f, 0.83f);
            week.apply();
            // 360 / 15 is integer division, so the step is 24 degrees. The angles run 90, 66, 42,
            // 18, −6, −30, −54, covering a 144-degree arc rather than a full circle.
            startAngle -= (360 / 15);
        }
        dialGroup.addChild(weekWheel);
        rootGroup.addChild(dialGroup);
    }

    private void buildFrontLayers() {
        frontGroup = new Object3dContainer(getEngineContext());
        // The front group is pushed forward by a density-scaled 10 dp, while the dial group uses a
        // fixed −10.
        frontGroup.position().z = Screen.dp(10);

        frontPlate = new Rectangle(getEngineContext(), 1248f / 3f, 1248f / 3f);
        frontGroup.addChild(frontPlate);

        // Six regions from a 300×534 texture. Their source rects stack with no gaps: 234 + 78 + 48
        // + 40 + 89 + 45 = 534.
        frontContent = new AtlasPlane(getEngineContext(), 6, 1, 300, 534);

        // Regions run from y = 180 down to y = −100. Each has its own z depth, so they separate in
        // depth when viewed at an angle.
        AtlasRegion now = frontContent.getRegion(0);
        now.setSourceRect(0, 0, 300, 234);
        now.position().y = 180;
        now.position().z = 100;
        now.scale().set(0.80f, 0.80f, 0.80f);
        now.apply();

        AtlasRegion alarm = frontContent.getRegion(1);
        alarm.setSourceRect(0, 234, 300, 78);
        alarm.position().y = 75;
        alarm.position().z = 90;
        alarm.scale().set(0.80f, 0.80f, 0.80f);
        alarm.apply();

        AtlasRegion up = frontContent.getRegion(2);
        up.setSourceRect(0, 312, 300, 48);
        up.position().y = 40;
        up.position().z = 60;
        up.scale().set(0.80f, 0.80f, 0.80f);
        up.apply();

        AtlasRegion sunday = frontContent.getRegion(3);
        sunday.setSourceRect(0, 360, 300, 40);
        sunday.position().y = 5;
        sunday.position().z = 40;
        sunday.scale().set(0.80f, 0.80f, 0.80f);
        sunday.apply();

        AtlasRegion corner_1 = frontContent.getRegion(4);
        corner_1.setSourceRect(0, 400, 300, 89);
        corner_1.position().y = -45;
        corner_1.position().z = 100;
        // This region is scaled to 0.9, while the other five use 0.8.
        corner_1.scale().set(0.9f, 0.90f, 0.90f);
        corner_1.apply();

        AtlasRegion corner = frontContent.getRegion(5);
        corner.setSourceRect(0, 489, 300, 45);
        corner.position().y = -100;
        corner.position().z = 80;
        corner.scale().set(0.80f, 0.80f, 0.80f);
        corner.apply();

        frontGroup.addChild(frontContent);
        rootGroup.addChild(frontGroup);
    }

    // ////////////////////// Task Mechanism //////////////////////////////

    protected class BitmapLoadTask extends RendererTask {

        /**
         * The texture from resId goes to every object in targets. owner receives it through
         * setTexture.
         */
        protected int resId;
        protected Object3d[] targets;
        protected AlarmPreview owner;

        @Override
        protected void onPostExecute(Object result) {
            // The asynchronous path: the result of doInBackground arrives here and takes the same
            // route as the synchronous execute().
            applyBitmap((Bitmap) result);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return decodeBitmap((Void[]) params);
        }

        @Override
        protected void onCancelled(Object result) {
            // A bitmap decoded for a cancelled task is recycled. It is never turned into a texture
            // and the task never reaches onTaskFinished.
            recycleBitmap((Bitmap) result);
        }

        public BitmapLoadTask(Renderer renderer, AlarmPreview owner, int resId,
                Object3d... targets) {
            super(renderer);
            this.resId = resId;
            this.targets = targets;
            Logger.log("",
                    "targetObject3d:" + targets.length);
            this.owner = owner;
        }

        /**
         * Decodes from owner's Android context. The params are ignored.
         */
        protected Bitmap decodeBitmap(Void... params) {
            return BitmapUtils.decodeResource(owner.getEngineContext().getAndroidContext(), resId);
        }

        /**
         * Decodes and applies on the calling thread, with no background step.
         */
        public void execute() {
            applyBitmap(decodeBitmap());
        }

        /**
         * One texture is shared by all targets. The Bitmap is recycled once the texture has been
         * created, so the targets keep only the texture. setTexture goes to owner, but
         * textureManager and onTaskFinished belong to the enclosing preview; the two are the same
         * object when the task comes from the one-argument scheduleTask.
         */
        protected void applyBitmap(Bitmap bitmap) {
            Texture texture = textureManager.createTexture(bitmap, true);
            for (Object3d o : targets) {
                o.textures().add(texture);
            }

            bitmap.recycle();
            owner.setTexture(resId, texture);

            onTaskFinished(this);
        }

        protected void recycleBitmap(Bitmap bitmap) {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    // ////////////////////// Task Mechanism END //////////////////////////

    protected ArrayList<BitmapLoadTask> pendingTasks = new ArrayList<BitmapLoadTask>();
    /**
     * Set before any task is scheduled, so every later loadImages call returns at once, even while
     * the first batch is still loading. Nothing resets it.
     */
    protected boolean loaded = false;

    /**
     * now = true decodes all six images in this call. false starts each task through executeAsync.
     */
    public void loadImages(boolean now) {
        if (loaded) {
            return;
        }
        loaded = true;

        scheduleTask(R.drawable.widget_preview_alarm_frontbg, frontPlate);
        scheduleTask(R.drawable.widget_preview_alarm_front_content, frontContent);

        scheduleTask(R.drawable.widget_preview_alarm_back_bg, backPlate);
        scheduleTask(R.drawable.widget_preview_alarm_small_circle, smallCircle);
        scheduleTask(R.drawable.widget_preview_alarm_toggle, toggle);

        scheduleTask(R.drawable.widget_preview_alarm_week, weekWheel);

        executeTasks(now);
    }

    /**
     * Maps a finished resource id to its public field. An id that matches none of the six is
     * ignored.
     */
    public void setTexture(int resId, Texture texture) {
        if (resId == R.drawable.widget_preview_alarm_frontbg) {
            this.frontBgTexture = texture;
        } else if (resId == R.drawable.widget_preview_alarm_front_content) {
            this.frontContentTexture = texture;
        } else if (resId == R.drawable.widget_preview_alarm_back_bg) {
            this.backBgTexture = texture;
        } else if (resId == R.drawable.widget_preview_alarm_small_circle) {
            this.smallCircleTexture = texture;
        } else if (resId == R.drawable.widget_preview_alarm_toggle) {
            this.toggleTexture = texture;
        } else if (resId == R.drawable.widget_preview_alarm_week) {
            this.weekTexture = texture;
        }
    }

    public void startAnimation() {
        if (!animating) {
            playEntryAnimation();
        }
    }

    /**
     * Pauses only the tweens of rootGroup. The hold timer targets this container, so this call
     * does not stop it.
     */
    public void pauseAnimation() {
        Tween.pause(rootGroup);
    }

    public void resumeAnimation() {
        Tween.resume(rootGroup);
    }

    /**
     * Receives false during the turn to the back face and true during the turn back.
     */
    public void onStateChanged(boolean off) {

    }

    public void onAnimationComplete() {
        Logger.log("", "animationComplete");
    }

    /**
     * Only queues the task; nothing runs until executeTasks.
     */
    protected void scheduleTask(int resId, Object3d... targets) {
        scheduleTask(this, resId, targets);
    }

    protected void scheduleTask(AlarmPreview owner, int resId,
            Object3d... targets) {
        BitmapLoadTask task = new BitmapLoadTask(renderer, owner, resId, targets);
        pendingTasks.add(task);
    }

    /**
     * The synchronous path loops over a copy because each execute() ends in onTaskFinished, which
     * removes the task from pendingTasks. Removing from the list being looped over would throw
     * ConcurrentModificationException. The asynchronous path leaves removal to each task's own
     * onTaskFinished.
     */
    protected void executeTasks(boolean now) {
        if (now) {
            @SuppressWarnings("unchecked")
            ArrayList<BitmapLoadTask> tasks = (ArrayList<BitmapLoadTask>) pendingTasks
                    .clone();
            for (BitmapLoadTask t : tasks) {
                t.execute();
            }
            pendingTasks.clear();
        } else {
            for (BitmapLoadTask t : pendingTasks) {
                t.executeAsync(new Void[0]);
            }
        }
    }

    public void logFinishMission() {
        Logger.log("",
                "-----------Finish Tasks Mission");
    }

    /**
     * With six tasks queued, the hooks fire only when the sixth one finishes and the list is
     * empty.
     */
    public void onTaskFinished(BitmapLoadTask task) {
        pendingTasks.remove(task);
        if (pendingTasks.size() == 0) {
            onAllTasksFinished();
            logFinishMission();
        }
    }

    public void onAllTasksFinished() {

    }
}
