package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Facebook Audience Network native ad: the app shows its text itself and hands
 * it the view that stands for the ad, whose tap is the ad's click.
 */
public class u2cbu2bc extends u2d1uff9e_2 {

    public u2cbu2bc(Context context, String placementId) {
        super(placementId);
    }

    public void ˑ() {
        loadLater();
    }

    public boolean י() {
        return loaded;
    }

    /**
     * The ad's headline.
     */
    public String ˎᴵ() {
        // Here made from the placement id; the library's comes with the served ad.
        return "Ad " + ˑﾞ();
    }

    public void ˑﾞ(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tap();
            }
        });
    }
}
