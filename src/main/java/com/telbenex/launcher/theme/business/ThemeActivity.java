package com.telbenex.launcher.theme.business;

import android.app.Activity;
import android.os.Bundle;

public class ThemeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Activity requires this super call; skipping it throws at runtime.
        super.onCreate(savedInstanceState);
    }
}
