/*
 * Runs two interstitial ad slots for the theme screen and reports each load, return, show and
 * click to StatsManager. Placements come from a bundled JSON asset: a primary ad that the host
 * shows once it is ready, and a secondary ad offered on back press or for a pending event.
 * loadConfig parses the asset in a posted task, and applyAdMap starts both loads and arms a
 * five-second timeout. Whichever comes first, the timeout or the primary listener's callback,
 * decides whether the host shows the ad or is dismissed. Without a host set, showing and
 * dismissing are skipped.
 */
package com.telbenex.launcher.theme.business;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.telbenex.base.common.UsageReporter;
import com.telbenex.launcher.theme.base.stats.StatsManager;
import com.telbenex.launcher.common.util.TaskRunner;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manager of Ad function
 */
public enum AdManager {
    INSTANCE;
    /**
     * Static so the static log methods, which AdLoader also calls, can attach it. Only the
     * three-argument init sets it.
     */
    private static String themeId;
    private Context context;
    private AdSource primaryAd;
    private AdSource secondaryAd;
    /**
     * Set by showPrimary, so PrimaryListener.onLoaded does not show the primary ad a second time.
     */
    private boolean shown;
    private AdHost adHost;
    /**
     * Time at which applyAdMap started the primary load. Both the timeout and the primary listener
     * report elapsed milliseconds from this value.
     */
    private long loadStartTime;
    private PrimaryListener primaryListener;
    private SecondaryListener secondaryListener;
    /**
     * Created in applyAdMap, so it binds to the Looper of the thread running that task.
     * PrimaryListener cancels timeoutTask through it.
     */
    private Handler timeoutHandler;
    /**
     * Label and action for a deferred UsageReporter event, set by setPendingLog. A non-empty value
     * also makes secondary-ad clicks log as kind "3".
     */
    private String pendingLabel;
    private String pendingAction;
    /**
     * Fires five seconds after the primary load starts unless PrimaryListener removes it first. It
     * calls setListener(null) on the primary ad. If no ready ad exists, it dismisses the host and
     * logs result "0"; otherwise it shows the ad and logs "1". For example, a ready ad found at
     * about 5000 ms logs loadtime "5000".
     */
    Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            long now = System.currentTimeMillis();
            if (primaryAd != null) {
                primaryAd.setListener(null);
            }

            if (primaryAd == null || !primaryAd.isReady()) {
                if (adHost != null) {
                    adHost.dismiss();
                }
                logReturn("1", "0", "" + (now - loadStartTime));
            } else {
                showAd();
                logReturn("1", "1", "" + (now - loadStartTime));
            }
        }
    };
    /**
     * Set by setPendingLog. reportPendingLog clears it after one report, so each pending event is
     * reported at most once.
     */
    private boolean pendingLog = false;
    private long secondaryLoadStartTime;
    /**
     * When true, tryShowSecondary never shows the secondary ad.
     */
    private boolean preferCached;
    private boolean ready;

    public void setAdHost(AdHost host) {
        adHost = host;
    }

    /**
     * Resets shown but leaves preferCached and themeId as they were.
     */
    public void init(Context context) {
        this.context = context;
        shown = false;
    }

    public void init(Context context, boolean preferCached, String themeId) {
        this.context = context;
        this.preferCached = preferCached;
        AdManager.themeId = themeId;
        shown = false;
    }

    public void setPreferCached(boolean preferCached) {
        this.preferCached = preferCached;
    }

    /**
     * Reads and parses ad_new.json in one posted task, then hands the map to applyAdMap in a
     * second posted task. An empty file or a map with no placements ends the flow, so no ad loads
     * and no timeout is armed.
     */
    public void loadConfig() {
        TaskRunner.post(6, new Runnable() {
            @Override
            public void run() {
                Context appContext = context.getApplicationContext();
                String json = readAsset(appContext, "ad_new.json");
                if (TextUtils.isEmpty(json)) {
                    return;
                }
                final HashMap<Integer, AdPlacement> adMap = parseAdList(json);
                if (adMap.isEmpty()) {
                    return;
                }
                TaskRunner.post(0, new Runnable() {
                    @Override
                    public void run() {
                        applyAdMap(adMap);
                    }
                });
            }
        });
    }

    /**
     * Placement 1001 feeds the primary ad and 1002 the secondary ad. The timeout and the "1" load
     * event are set up even when 1001 is absent; in that case timeoutTask later dismisses the host
     * and logs result "0".
     */
    private void applyAdMap(HashMap<Integer, AdPlacement> adMap) {
        AdPlacement primary = adMap.get(1001);
        if (primary != null) {
            primaryAd = new InterstitialAdLoader(context, primary.entries);
        }
        if (primaryAd != null) {
            primaryAd.setListener(primaryListener = new PrimaryListener());
            primaryAd.load();
        }
        loadStartTime = System.currentTimeMillis();
        AdManager.logLoad("1");
        timeoutHandler = new Handler();
        timeoutHandler.postDelayed(timeoutTask, 5000);

        AdPlacement secondary = adMap.get(1002);
        if (secondary != null) {
            secondaryAd = new InterstitialAdLoader(context, secondary.entries);
        }
        if (secondaryAd != null) {
            secondaryAd.setListener(secondaryListener = new SecondaryListener());
            secondaryAd.load();
        }
        secondaryLoadStartTime = System.currentTimeMillis();
        AdManager.logLoad("2");
    }

    /**
     * Only asks the host to show. The host's show is expected to call showPrimary, as
     * ThemeActivity's does.
     */
    private void showAd() {
        if (primaryAd != null && primaryAd.isReady()) {
            if (adHost != null) {
                adHost.show();
            }
        }
    }

    /**
     * Expects primaryAd to be set, which showAd ensures by checking readiness first. The label is
     * set before show so a click during the ad logs the right class. shown is set afterwards so a
     * later onLoaded does not show the ad again.
     */
    public void showPrimary() {
        AdSource ad = primaryAd;
        String label = classify(ad.getPlacementId());
        if (primaryListener != null) {
            primaryListener.setLabel(label);
        }
        logShow(label, "1");
        ad.show();
        shown = true;
    }

    /**
     * Reports only when the flag is on and both strings are non-empty, then clears all three so
     * the event goes out at most once. Otherwise it leaves them untouched.
     */
    public void reportPendingLog() {
        if (pendingLog && !TextUtils.isEmpty(pendingLabel) && !TextUtils.isEmpty(pendingAction)) {
            UsageReporter.report(context, pendingLabel, pendingAction);
            pendingLog = false;
            pendingLabel = null;
            pendingAction = null;
        }
    }

    /**
     * Returns true when the back press is consumed: while the host is still ready, meaning it is
     * waiting for the primary ad, or when the secondary ad is shown. Returns false, letting back
     * proceed, if preferCached or returnBeforeAd is set or the secondary ad is missing or not
     * ready.
     */
    public boolean tryShowSecondary(boolean returnBeforeAd) {
        if (adHost != null && adHost.isReady()) {
            return true;
        }
        if (preferCached || returnBeforeAd || secondaryAd == null || !secondaryAd.isReady()) {
            return false;
        }
        AdSource ad = secondaryAd;
        String label = classify(ad.getPlacementId());
        if (secondaryListener != null) {
            secondaryListener.setLabel(label);
        }
        logShow(label, "2");

        logBackClick(preferCached ? "1" : "2", "2");
        ad.show();
        return true;
    }

    /**
     * Handles primary ad callbacks. onLoaded and onFailed cancel the pending timeout, so the
     * return is reported by one path rather than both.
     */
    class PrimaryListener implements AdSource.AdSourceListener {
        /**
         * Class value from classify, set by showPrimary. It is null until showPrimary runs.
         */
        private String label;

        public void setLabel(String label) {
            this.label = label;
        }

        @Override
        public void onClick() {
            logClick("1", label);
        }

        @Override
        public void onLoaded() {
            timeoutHandler.removeCallbacks(timeoutTask);

            long now = System.currentTimeMillis();
            logReturn("1", "1", "" + (now - loadStartTime));

            // Skips showing if showPrimary has already run.
            if (!shown) {
                showAd();
            }
        }

        @Override
        public void onFailed() {
            timeoutHandler.removeCallbacks(timeoutTask);
            long now = System.currentTimeMillis();
            logReturn("1", "2", "" + (now - loadStartTime));
            // A failure dismisses the host at once instead of waiting for the timeout.
            if (adHost != null) {
                adHost.dismiss();
            }
        }
    }

    /**
     * Secondary ad callbacks only log; no timeout applies to this slot.
     */
    class SecondaryListener implements AdSource.AdSourceListener {
        private String label;

        public void setLabel(String label) {
            this.label = label;
        }

        @Override
        public void onClick() {
            // Logs click kind "2" for a back-press show. It logs "3" when a pending label or
            // action is set, which is how a show from setPendingLog is marked.
            if (TextUtils.isEmpty(pendingLabel) && TextUtils.isEmpty(pendingAction)) {
                logClick("2", label);
            } else {
                logClick("3", label);
            }
        }

        @Override
        public void onLoaded() {
            long now = System.currentTimeMillis();
            logReturn("2", "1", "" + (now - secondaryLoadStartTime));
        }

        @Override
        public void onFailed() {
            long now = System.currentTimeMillis();
            logReturn("2", "2", "" + (now - secondaryLoadStartTime));
        }
    }

    /**
     * Each log method sends one fixed event name with key/value pairs to StatsManager, tagged with
     * the current static themeId. themeId is null if the three-argument init never ran.
     */
    public static void logLoad(String value) {
        StatsManager.report(false, "beautify_theme_adSDK_LoadAD", "value", value,
                "themeid", themeId);
    }

    public static void logReturn(String value, String result, String loadtime) {
        StatsManager.report(false, "beautify_theme_adSDK_ReturnAD", "value", value,
                "themeid", themeId, "result", result, "loadtime", loadtime);
    }

    public static void logShow(String classType, String value) {
        StatsManager.report(false, "beautify_theme_adSDK_showAD", "class", classType, "value",
                value, "themeid", themeId);
    }

    public static void logClick(String click, String cls) {
        StatsManager.report(false, "beautify_theme_adSDK_clickAD", "click", click,
                "class", cls, "themeid", themeId);
    }

    private void logBackClick(String cminstalled, String click) {
        StatsManager.report(false, "beautify_theme_back_click", "cminstalled", cminstalled,
                "click", click);
    }

    private static boolean startsWithPrefix(String str, String prefix) {
        if (!TextUtils.isEmpty(str)) {
            return str.startsWith(prefix);
        }
        return false;
    }

    private static boolean isCmiAd(String str) {
        if (!TextUtils.isEmpty(str)) {
            return str.startsWith("cmi");
        }
        return false;
    }

    /**
     * Maps a placement id prefix to a class value: "fbi_x" gives "1", "googlei_x" gives "3",
     * "fbn_x" gives "4" and "cmi_x" gives "2". A null, empty or any other id gives "0".
     */
    private String classify(String pid) {
        if (startsWithPrefix(pid, "fbi")) {
            return "1";
        } else if (startsWithPrefix(pid, "googlei")) {
            return "3";
        } else if (startsWithPrefix(pid, "fbn")) {
            return "4";
        } else if (isCmiAd(pid)) {
            return "2";
        } else {
            return "0";
        }
    }

    /**
     * Reads the whole asset in 4096-byte chunks and decodes it with the platform default charset.
     * An IOException is logged, and whatever was read so far is returned, possibly an empty
     * string. A NullPointerException triggers one more full read into the same buffer, and any
     * further failure there is ignored.
     */
    public static String readAsset(Context context, String assetName) {
        BufferedInputStream bis = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            bis = new BufferedInputStream(context.getAssets().open(assetName));
            byte[] buffer = new byte[4096];
            int c;
            while ((c = bis.read(buffer)) > 0) {
                baos.write(buffer, 0, c);
            }
        } catch (IOException e) {
            Log.e("", "IOException :" + e.getMessage());
        } catch (NullPointerException ne) {
            // retry the read once
            try {
                bis = new BufferedInputStream(context.getAssets().open(assetName));
                byte[] buffer = new byte[4096];
                int c;
                while ((c = bis.read(buffer)) > 0) {
                    baos.write(buffer, 0, c);
                }
            } catch (IOException e) {
                Log.e("", "IOException :" + e.getMessage());
            } catch (Exception npe2) {
            }
        } finally {
            // Runs on every path. closeQuietly skips a null stream, which happens when open itself
            // failed.
            closeQuietly(bis);
        }
        return baos.toString();
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // ignore
        }
    }

    /**
     * Expects {"poslist":[{"placeid":n,"info":[{"name":..,"parameter":..}]}]}. Entries with an
     * empty name or parameter are dropped, and a repeated placeid replaces the earlier placement.
     * A JSONException stops parsing but keeps the placements already added. For example, placement
     * 1001 with one complete entry and one entry with an empty name yields a 1001 placement
     * holding one entry.
     */
    public static HashMap<Integer, AdPlacement> parseAdList(String json) {
        HashMap<Integer, AdPlacement> adMap = new HashMap<Integer, AdPlacement>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray poslist = jsonObject.getJSONArray("poslist");
            if (poslist != null) {
                for (int i = 0, size = poslist.length(); i < size; i++) {
                    AdPlacement adPlacement = new AdPlacement();
                    JSONObject posobject = poslist.getJSONObject(i);
                    int placeid = posobject.getInt("placeid");
                    JSONArray info = posobject.getJSONArray("info");
                    int len = info.length();
                    List<AdPlacement.AdEntry> adEntryList = new ArrayList<AdPlacement.AdEntry>();
                    for (int j = 0; j < len; j++) {
                        JSONObject entryObject = info.getJSONObject(j);
                        String name = entryObject.getString("name");
                        String parameter = entryObject.getString("parameter");
                        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(parameter)) {
                            AdPlacement.AdEntry entry = new AdPlacement.AdEntry();
                            entry.name = name;
                            entry.parameter = parameter;
                            adEntryList.add(entry);
                        }

                    }
                    adPlacement.entries = adEntryList;
                    adPlacement.placeId = placeid;

                    adMap.put(placeid, adPlacement);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return adMap;
    }

    /**
     * If the secondary ad is ready, it is shown with show value "3" and the report waits for a
     * later reportPendingLog call. Otherwise the report goes out now, provided log is true and
     * both strings are non-empty.
     */
    public void setPendingLog(boolean log, String label, String action) {
        pendingLog = log;
        pendingLabel = label;
        pendingAction = action;
        if (secondaryAd != null && secondaryAd.isReady()) {
            secondaryAd.show();
            logShow(classify(secondaryAd.getPlacementId()), "3");
        } else {
            reportPendingLog();
        }
    }

    /**
     * Screen that displays the primary ad. show should start the ad through showPrimary, isReady
     * returns true while the screen is still waiting for the ad, and dismiss gives up on it.
     */
    public interface AdHost {
        void show();

        boolean isReady();

        void dismiss();
    }

    public interface AdCallback {
        void onShow();

        void onDismiss();
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return this.ready;
    }
}
