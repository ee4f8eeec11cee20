/*
 * Reads this theme's package name and theme_id string from the application that AppContext
 * publishes; both fail before AppContext.onCreate.
 */
package com.telbenex.launcher.theme.base;

public class ThemeIds {

    public static String getThemePackageName() {
        return AppContext.getInstance().getPackageName();
    }

    public static String getThemeId() {
        return AppContext.getInstance().getString(R.string.theme_id);
    }
}
