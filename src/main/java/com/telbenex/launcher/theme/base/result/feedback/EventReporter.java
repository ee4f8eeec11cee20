/*
 * Passes the given parameters to the inherited report method under the key "v".
 */
package com.telbenex.launcher.theme.base.result.feedback;

public abstract class EventReporter extends BaseReporter {
    // 值.
    protected void reportValue(String params) {
        report("v", params);
    }
}
