/*
 * Loads a ranked list of interstitial and native ads from two ad libraries and tells one
 * AdSourceListener when the best available ad is ready or when every ad has failed. The
 * constructor builds one ad object per recognised entry, and list order serves as rank; load then
 * starts all of them at once. Load callbacks record each ad's rank in failedAds or loadedAds. A
 * load reports onLoaded as soon as every better-ranked ad has failed, and checkAllAttempted
 * reports the final result once every ad has settled. After a report, finished turns later load
 * callbacks into no-ops, and show, isReady and getPlacementId act on the loaded ad with the
 * smallest index.
 */
package com.telbenex.launcher.theme.business;

import android.content.Context;

import com.facebook.ads.u1d35u2d1;
import com.facebook.ads.u2c9u2cf;
import com.facebook.ads.u2cbu2bc;
import com.facebook.ads.u2d1uff9e_2;
import com.google.android.gms.ads.u2d1_2;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAdLoader implements u1d35u2d1, AdSource {

    private Context context;
    /**
     * Holds the ad objects in entry order; an ad's position here is its rank, and the index stored
     * in each RankedAd refers back to this list.
     */
    private List<Object> ads = new ArrayList<Object>();
    private List<RankedAd> failedAds = new ArrayList<RankedAd>();
    private List<RankedAd> loadedAds = new ArrayList<RankedAd>();
    private AdSourceListener listener;
    private boolean finished = false;
    /**
     * Grows together with failedAds, only for ads found in ads; checkAllAttempted compares it with
     * ads.size().
     */
    private int failureCount = 0;
    private com.telbenex.launcher.theme.base.view.NativeAdDialog dialog;

    public InterstitialAdLoader(Context context, List<AdPlacement.AdEntry> entries) {
        // With no entries the constructor returns before storing context, leaving ads empty, so
        // load does nothing and show, isReady and getPlacementId find nothing loaded.
        if (entries == null || entries.size() == 0) {
            return;
        }
        this.context = context;
        com.telbenex.base.volley.VolleyHelper.init(context.getApplicationContext());
        int count = entries.size();
        for (int i = 0; i < count; i++) {
            AdPlacement.AdEntry entry = entries.get(i);
            // Entry names other than these four are skipped, so ads can be shorter than entries
            // and ranks count only recognised entries.
            if ("fb_high".equals(entry.name) || "fb_low".equals(entry.name)) {
                u2c9u2cf fbAd = new u2c9u2cf(context, entry.parameter);
                fbAd.ˑﾞ(this);
                ads.add(fbAd);
            } else if ("google".equals(entry.name)) {
                com.google.android.gms.ads.u1d35u2d1 interstitialAd = new com.google.android.gms.ads.u1d35u2d1(context);
                interstitialAd.ˑﾞ(entry.parameter);
                // Each Google ad gets its own listener holding that ad, because the listener's
                // callbacks below take no ad argument to find its rank by.
                interstitialAd.ˑﾞ(new GoogleAdListener(interstitialAd));
                ads.add(interstitialAd);
            } else if ("fb_native".equals(entry.name)) {
                u2cbu2bc nativeAd = new u2cbu2bc(context, entry.parameter);
                nativeAd.ˑﾞ(this);
                ads.add(nativeAd);
            }
        }
    }

    @Override
    public void load() {
        if (ads == null || ads.size() <= 0) {
            return;
        }
        for (Object obj : ads) {
            if (obj instanceof com.google.android.gms.ads.u1d35u2d1) {
                com.google.android.gms.ads.u1d35u2d1 interstitialAd = (com.google.android.gms.ads.u1d35u2d1) obj;
                u2d1_2 request = new u2d1_2.u2d1uff9e().ˑﾞ();
                interstitialAd.ˑﾞ(request);
            } else if (obj instanceof u2c9u2cf) {
                u2c9u2cf interstitialFbAd = (u2c9u2cf) obj;
                interstitialFbAd.ˑʻ();
            } else if (obj instanceof u2cbu2bc) {
                u2cbu2bc nativeAd = (u2cbu2bc) obj;
                nativeAd.ˑ();
            }
        }
    }

    @Override
    public void show() {
        // Nothing is shown until at least one ad has loaded, and the chosen interstitial is shown
        // only when the same boolean check that isReady uses passes.
        if (loadedAds.size() > 0) {
            Object bestAd = pickBestAd();
            if (bestAd instanceof com.google.android.gms.ads.u1d35u2d1) {
                com.google.android.gms.ads.u1d35u2d1 interstitialAd = (com.google.android.gms.ads.u1d35u2d1) bestAd;
                if (interstitialAd.ˑʻ()) {
                    interstitialAd.ˑ();
                }
            } else if (bestAd instanceof u2c9u2cf) {
                u2c9u2cf interstitialFbAd = (u2c9u2cf) bestAd;
                if (interstitialFbAd.ˑ()) {
                    interstitialFbAd.י();
                }
            } else if (bestAd instanceof u2cbu2bc) {
                u2cbu2bc nativeAd = (u2cbu2bc) bestAd;
                // The native ad dialog is created once per loader, so a later show while dialog is
                // set does nothing.
                if (dialog == null) {
                    dialog = new com.telbenex.launcher.theme.base.view.NativeAdDialog(context);
                    dialog.setNativeAd(nativeAd);
                    dialog.show();
                }
            }
        }
    }

    // Returns the loaded ad with the lowest index, i.e. the highest priority.
    private Object pickBestAd() {
        int count = loadedAds.size();
        // Indexes below this start value replace it; an empty list yields null, which falls
        // through every instanceof branch in the callers.
        int minIndex = 10000;
        Object result = null;
        for (int i = 0; i < count; i++) {
            RankedAd entry = loadedAds.get(i);
            if (entry != null && entry.index < minIndex) {
                minIndex = entry.index;
                result = entry.ad;
            }
        }
        return result;
    }

    @Override
    public void setListener(AdSourceListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isReady() {
        if (loadedAds.size() > 0) {
            Object bestAd = pickBestAd();
            // Readiness is judged only on the best-ranked loaded ad, so a ready ad of lower rank
            // does not make this true.
            if (bestAd instanceof com.google.android.gms.ads.u1d35u2d1) {
                com.google.android.gms.ads.u1d35u2d1 interstitialAd = (com.google.android.gms.ads.u1d35u2d1) bestAd;
                return interstitialAd.ˑʻ();
            } else if (bestAd instanceof u2c9u2cf) {
                u2c9u2cf interstitialFbAd = (u2c9u2cf) bestAd;
                return interstitialFbAd.ˑ();
            } else if (bestAd instanceof u2cbu2bc) {
                u2cbu2bc nativeAd = (u2cbu2bc) bestAd;
                return nativeAd.י();
            }
        }
        return false;
    }

    @Override
    public String getPlacementId() {
        // Returns null until a result has been reported, even if an ad has already loaded.
        if (!finished) {
            return null;
        }
        if (loadedAds.size() > 0) {
            Object bestAd = pickBestAd();
            if (bestAd instanceof com.google.android.gms.ads.u1d35u2d1) {
                return "googleinterstitialAd";
            } else if (bestAd instanceof u2c9u2cf) {
                return "fbinterstitialAd";
            } else if (bestAd instanceof u2cbu2bc) {
                return "fbnativeAd";
            }
        }
        return null;
    }

    @Override
    public void ˎᴵ(u2d1uff9e_2 ad) {
        AdManager.INSTANCE.reportPendingLog();
    }

    @Override
    public void ˑ(u2d1uff9e_2 ad) {
    }

    // Facebook ad failed to load
    @Override
    public void ˑﾞ(u2d1uff9e_2 ad, com.facebook.ads.u2d1 error) {
        if (finished) {
            return;
        }
        // An ad not found in ads gives -1 and is not recorded, but checkAllAttempted still runs.
        int index = indexOfFacebookAd(ad);
        if (index != -1) {
            failureCount++;
            RankedAd entry = new RankedAd();
            entry.index = index;
            entry.ad = ad;
            failedAds.add(entry);
        }
        checkAllAttempted();
    }

    // Facebook ad loaded
    @Override
    public void ˑﾞ(u2d1uff9e_2 ad) {
        if (finished) {
            return;
        }
        int index = indexOfFacebookAd(ad);
        if (index != -1) {
            RankedAd entry = new RankedAd();
            entry.index = index;
            entry.ad = ad;
            // Added before notifyIfAllAheadFailed so that pickBestAd can return this ad as soon as
            // ready is reported.
            loadedAds.add(entry);
        }
        // With index -1 the loop in notifyIfAllAheadFailed does not run and 0 never equals -1, so
        // nothing is reported; with index 0 nothing is ahead, and onLoaded fires at once.
        notifyIfAllAheadFailed(index);
    }

    @Override
    public void י(u2d1uff9e_2 ad) {
    }

    @Override
    public void ˑʻ(u2d1uff9e_2 ad) {
        if (listener != null) {
            listener.onClick();
        }
    }

    private int indexOfFacebookAd(u2d1uff9e_2 ad) {
        int count = ads.size();
        for (int i = 0; i < count; i++) {
            Object obj = ads.get(i);
            if (obj instanceof u2c9u2cf) {
                u2c9u2cf interstitialFacebookAd = (u2c9u2cf) obj;
                // Matches by the value each ad's ˑﾞ() returns rather than by reference, checking
                // both u2c9u2cf and u2cbu2bc entries.
                if (ad.ˑﾞ().equals(interstitialFacebookAd.ˑﾞ())) {
                    return i;
                }
            } else if (obj instanceof u2cbu2bc) {
                u2cbu2bc nativeAd = (u2cbu2bc) obj;
                if (ad.ˑﾞ().equals(nativeAd.ˑﾞ())) {
                    return i;
                }
            }
        }
        return -1;
    }

    private int indexOfGoogleAd(com.google.android.gms.ads.u1d35u2d1 ad) {
        int count = ads.size();
        for (int i = 0; i < count; i++) {
            Object obj = ads.get(i);
            if (obj instanceof com.google.android.gms.ads.u1d35u2d1) {
                com.google.android.gms.ads.u1d35u2d1 interstitialGoogleAd = (com.google.android.gms.ads.u1d35u2d1) obj;
                // Only Google entries are compared, so an ad kept by a GoogleAdListener but absent
                // from ads gives -1.
                if (ad.ˑﾞ().equals(interstitialGoogleAd.ˑﾞ())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * If every ad failed, onFailed is reported. Otherwise onLoaded is reported once every ad has
     * failed or loaded. For ranks 0 and 1, if 1 loads and then 0 fails, failed + loaded = 2, so
     * onLoaded fires. The state becomes finished only when a listener is set.
     */
    private void checkAllAttempted() {
        int count = ads.size();
        // Since failureCount only counts ads found in ads, this equals count when all of them
        // failed; a single-ad list that fails reports onFailed, not onLoaded.
        if (failureCount == count) {
            if (listener != null) {
                finished = true;
                listener.onFailed();
            }
        } else if (failedAds.size() + loadedAds.size() >= count) {
            if (listener != null) {
                finished = true;
                listener.onLoaded();
            }
        }
    }

    // Reports ready once every ad ranked before the one just loaded has failed.
    private void notifyIfAllAheadFailed(int currentIndex) {
        int failuresAhead = 0;
        // For ranks 0, 1 and 2 where 0 has failed and 2 loads, failuresAhead is 1 against
        // currentIndex 2, so nothing fires; if 1 then fails, checkAllAttempted sees 2 failed plus
        // 1 loaded and reports onLoaded.
        for (int i = 0; i < currentIndex; i++) {
            if (containsIndex(i, failedAds)) {
                failuresAhead++;
            }
        }
        // Without a listener nothing is reported and finished stays false, so later callbacks keep
        // being recorded.
        if (failuresAhead == currentIndex && listener != null) {
            finished = true;
            listener.onLoaded();
        }
    }

    private boolean containsIndex(int value, List<RankedAd> list) {
        int count = list.size();
        for (int i = 0; i < count; i++) {
            RankedAd entry = list.get(i);
            // Null entries are skipped, and the first match is enough because only presence is
            // asked.
            if (entry != null && entry.index == value) {
                return true;
            }
        }
        return false;
    }

    private class GoogleAdListener extends com.google.android.gms.ads.u2d1uff9e_2 {

        private com.google.android.gms.ads.u1d35u2d1 interstitialAd;

        public GoogleAdListener(com.google.android.gms.ads.u1d35u2d1 interstitialAd) {
            this.interstitialAd = interstitialAd;
        }

        @Override
        public void ˑ() {
            AdManager.INSTANCE.reportPendingLog();
        }

        // Google ad failed to load
        @Override
        public void ˑﾞ(int errorCode) {
            // Once a result has been reported, later failures are ignored, so the listener is not
            // called again from this path.
            if (finished) {
                return;
            }
            int index = indexOfGoogleAd(interstitialAd);
            if (index != -1) {
                failureCount++;
                RankedAd entry = new RankedAd();
                entry.index = index;
                entry.ad = interstitialAd;
                failedAds.add(entry);
            }
            checkAllAttempted();
        }

        @Override
        public void ˑﾞ() {
            if (listener != null) {
                listener.onClick();
            }
        }

        @Override
        public void י() {
            AdManager.INSTANCE.reportPendingLog();
        }

        // Google ad loaded
        @Override
        public void ˑʻ() {
            // Once finished, a late load is not added to loadedAds, so pickBestAd keeps choosing
            // among ads that loaded before the result.
            if (finished) {
                return;
            }
            int index = indexOfGoogleAd(interstitialAd);
            if (index != -1) {
                RankedAd entry = new RankedAd();
                entry.index = index;
                entry.ad = interstitialAd;
                loadedAds.add(entry);
            }
            notifyIfAllAheadFailed(index);
        }
    }

    /**
     * Pairs an ad object with its position in ads; failedAds and loadedAds store these so ranks
     * can be compared without searching ads again.
     */
    private class RankedAd {

        Object ad;
        int index;

    }

}
