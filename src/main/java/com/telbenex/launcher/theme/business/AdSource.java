/*
 * Contract an ad slot meets for AdManager: report its placement id and readiness, load, show, and
 * pass click, failure and load events to its listener.
 */
package com.telbenex.launcher.theme.business;

public interface AdSource {
    String getPlacementId();

    boolean isReady();

    void load();

    void setListener(AdSourceListener listener);

    void show();

    interface AdSourceListener {
        void onClick();

        void onFailed();

        void onLoaded();
    }
}
