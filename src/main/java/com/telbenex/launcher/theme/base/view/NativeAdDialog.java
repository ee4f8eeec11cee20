/*
 * A dialog built from native_ad_dialog; setNativeAd puts what ad.ˎᴵ() returns in its text view and
 * then passes that view to ad.ˑﾞ, relying on the layout the constructor set.
 */
package com.telbenex.launcher.theme.base.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.facebook.ads.u2cbu2bc;
import com.telbenex.launcher.theme.base.R;

/**
 * Shows a Facebook native ad; a tap on it is the ad's click.
 */
public class NativeAdDialog extends Dialog {

    public NativeAdDialog(Context context) {
        super(context);
        setContentView(R.layout.native_ad_dialog);
    }

    public void setNativeAd(u2cbu2bc ad) {
        TextView text = findViewById(R.id.native_ad_text);
        text.setText(ad.ˎᴵ());
        ad.ˑﾞ(text);
    }
}
