/*
 * The Application subclass publishes itself as the static instance before starting StatsManager,
 * so anything that init reaches through getInstance() already sees this application rather than
 * null.
 */
package com.telbenex.launcher.theme.base;

import android.app.Application;

import com.telbenex.launcher.theme.base.stats.StatsManager;

public class AppContext extends Application {

    private static AppContext instance;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        StatsManager.getInstance().init();
    }
}
