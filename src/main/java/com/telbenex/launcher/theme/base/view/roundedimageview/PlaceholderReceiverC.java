package com.telbenex.launcher.theme.base.view.roundedimageview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver that ignores every broadcast it gets.
 */
public class PlaceholderReceiverC extends BroadcastReceiver {
    /**
     * Empty body, so any broadcast delivered here has no effect.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
