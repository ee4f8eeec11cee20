/*
 * Each subclass names its own table, while every event it reports goes through StatsManager.report
 * with false and a single key and value.
 */
package com.telbenex.launcher.theme.base.result.feedback;

import com.telbenex.launcher.theme.base.stats.StatsManager;

public abstract class BaseReporter {

    /**
     * The table that this reporter's events go to.
     */
    protected abstract String getTable();

    protected void report(String key, String value) {
        StatsManager.report(false, getTable(), key, value);
    }
}
