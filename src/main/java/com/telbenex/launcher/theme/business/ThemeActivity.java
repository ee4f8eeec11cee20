/*
 * Shows a theme preview screen that starts the primary-ad flow on creation and acts as AdManager's
 * host for that ad. It offers the secondary ad on back press and applies the theme through a bound
 * launcher service. The loading view's visibility is the state shared with AdManager: visible
 * means the ad is still pending, and show or dismiss hide it. Theme apply progress comes back
 * through a remote callback and appears in the status text.
 */
package com.telbenex.launcher.theme.business;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.censivn.C3DEngine.EngineContext;
import com.telbenex.launcher.theme.apply.ThemeApplyCallback;
import com.telbenex.launcher.theme.apply.ThemeApplyController;
import com.telbenex.launcher.theme.base.R;
import com.telbenex.launcher.theme.base.ThemeIds;
import com.telbenex.launcher.theme.base.alarm.AlarmPreview;
import com.telbenex.launcher.theme.base.alarm.ImagePagerLayout;
import com.telbenex.launcher.theme.base.stats.StatsManager;

import java.util.Arrays;

public class ThemeActivity extends Activity implements AdManager.AdHost {

    private View loadingView;
    private TextView statusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        loadingView = findViewById(R.id.loading);
        statusView = findViewById(R.id.status);
        findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyTheme();
            }
        });

        // init must come first so the stored context exists when loadConfig's task reads it. The
        // host is set before loading so the timeout and callbacks can reach it.
        AdManager.INSTANCE.init(this, false, ThemeIds.getThemeId());
        AdManager.INSTANCE.setAdHost(this);
        AdManager.INSTANCE.loadConfig();

        startPreview();
    }

    /**
     * Builds the engine scene with a paging image layout and an animated alarm preview. The
     * pager's view is attached to the layout once the renderer processes the queued event.
     */
    private void startPreview() {
        EngineContext engine = new EngineContext(this);
        final ImagePagerLayout pagerLayout = new ImagePagerLayout(engine);
        pagerLayout.setImages(getDrawable(R.drawable.preview_bg), Arrays.<Drawable>asList(
                getDrawable(R.drawable.preview_1), getDrawable(R.drawable.preview_2)));
        engine.getScene().addChild(pagerLayout);

        AlarmPreview alarmPreview = new AlarmPreview(engine);
        engine.getScene().addChild(alarmPreview);
        alarmPreview.loadImages(false);
        alarmPreview.startAnimation();

        // Queued after the pager layout's own build, so its view exists by then.
        engine.getRenderer().queueEvent(new Runnable() {
            @Override
            public void run() {
                ((ViewGroup) findViewById(R.id.preview)).addView(pagerLayout.getView(),
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                pagerLayout.startScroll();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Open and close are reported on each resume and pause, so one visit can report several
        // pairs.
        StatsManager.getInstance().reportOpen();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatsManager.getInstance().reportClosed();
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while the ad is pending, or when the secondary ad is shown instead.
        if (!AdManager.INSTANCE.tryShowSecondary(false)) {
            super.onBackPressed();
        }
    }

    @Override
    public void show() {
        loadingView.setVisibility(View.GONE);
        AdManager.INSTANCE.showPrimary();
    }

    @Override
    public boolean isReady() {
        // True means AdManager is still waiting; tryShowSecondary uses this to consume back
        // presses.
        return loadingView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void dismiss() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Binds to the launcher's apply service by action and package, creating it if needed, and
     * passes this app's package name to applyTheme.
     */
    private void applyTheme() {
        Intent intent = new Intent("com.telbenex.launcher.theme.core.IThemeApplyController");
        intent.setPackage("com.telbenex.launcher");
        bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                final ThemeApplyController controller =
                        ThemeApplyController.ThemeApplyControllerStub.asInterface(service);
                try {
                    controller.applyTheme(getPackageName(), new ThemeApplyCallback.ThemeApplyCallbackStub() {
                        @Override
                        public void onProgress(final int progress) {
                            // Progress callbacks may arrive on a binder thread, so the text update
                            // is moved to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showProgress(controller, progress);
                                }
                            });
                        }
                    });
                } catch (RemoteException e) {
                    statusView.setText(R.string.apply_failed);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, BIND_AUTO_CREATE);
    }

    /**
     * Below 100 the text shows the percentage; for example, 40 gives the apply_progress text with
     * 40. At 100 or more it asks the service for the theme name for the done text. A failed remote
     * call shows the failure text.
     */
    private void showProgress(ThemeApplyController controller, int progress) {
        try {
            statusView.setText(progress < 100 ? getString(R.string.apply_progress, progress)
                    : getString(R.string.apply_done, controller.getThemeName()));
        } catch (RemoteException e) {
            statusView.setText(R.string.apply_failed);
        }
    }
}
