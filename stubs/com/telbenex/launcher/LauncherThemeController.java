package com.telbenex.launcher;

import android.os.IBinder;
import android.os.RemoteException;

import com.telbenex.launcher.theme.apply.ThemeApplyCallback;
import com.telbenex.launcher.theme.apply.ThemeApplyController;

/**
 * Stand-in for the launcher, the other app that applies a theme: the service that it binds for
 * the action com.telbenex.launcher.theme.core.IThemeApplyController.
 */
public class LauncherThemeController extends ThemeApplyController.ThemeApplyControllerStub {

    private String themeName;

    public LauncherThemeController(String themeName) {
        this.themeName = themeName;
    }

    @Override
    public void applyTheme(String pkgName, ThemeApplyCallback callback) throws RemoteException {
        for (int progress = 0; progress <= 100; progress += 25) {
            if (progress == 100) {
                themeName = pkgName;
            }
            if (callback != null) {
                callback.onProgress(progress);
            }
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public String getThemeName() {
        return themeName;
    }
}
