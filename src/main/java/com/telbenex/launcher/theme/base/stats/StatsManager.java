/*
 * Collects analytics events and device metadata for InfocClient, holding events back until
 * reporting is allowed. init schedules a task 30 seconds later that sets up the channel, pushes
 * the common data built by buildValues and marks the channel as set in preferences. Once the
 * launch is no longer a first launch or has timed out, that task also reports the open state and
 * flushes queued events. report formats key/value pairs and either sends them at once or queues
 * them under the shared lock. resolveValue keeps device values in InfocEnvironment so later calls
 * can fall back to them.
 */
package com.telbenex.launcher.theme.base.stats;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.cm.base.infoc.InfocClient;
import com.cm.base.infoc.state.AppState;
import com.cm.kinfoc.DeviceUtils;
import com.cm.kinfoc.base.InfocEnvironment;
import com.telbenex.launcher.theme.base.AppContext;
import com.telbenex.launcher.theme.base.ThemeIds;
import com.telbenex.launcher.common.util.ChannelHelper;
import com.telbenex.launcher.common.util.LauncherUtils;
import com.telbenex.launcher.common.util.TaskRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StatsManager {

    private static volatile StatsManager instance;

    /**
     * Read from preferences in init; true only on the run that finds no stored flag.
     */
    private boolean firstLaunch = false;

    /**
     * Set by the delayed task in init so that a later run of that task on this instance does
     * nothing.
     */
    private boolean reported = false;

    /**
     * Static queue of events that report could not send yet; emptied only by the delayed task in
     * init when reporting is allowed.
     */
    private static List<PendingEvent> pendingEvents = new ArrayList<PendingEvent>();

    /**
     * Guards pendingEvents and the delayed channel setup so that queuing and flushing do not
     * interleave.
     */
    private static Object lock = new Object();

    /**
     * One queued call to report, kept with its already formatted parameter string.
     */
    static class PendingEvent {
        boolean first;
        String params;
        String table;

        public PendingEvent(boolean first, String table, String params) {
            this.first = first;
            this.table = table;
            this.params = params;
        }
    }

    public static StatsManager getInstance() {
        if (null != instance) {
            return instance;
        }
        synchronized (StatsManager.class) {
            instance = new StatsManager();
        }
        return instance;
    }

    private StatsManager() {
    }

    /**
     * init: set first launch and report channel.
     */
    public void init() {
        final SharedPreferences prefs = AppContext.getInstance()
                .getSharedPreferences("isFirstLauncher", Context.MODE_PRIVATE);
        // The default is true, so an install with no stored flag counts as a first launch; the
        // flag is then written false with commit, which persists it synchronously.
        firstLaunch = prefs.getBoolean("isFirstLauncher", true);
        if (firstLaunch) {
            prefs.edit().putBoolean("isFirstLauncher", false).commit();
        }
        // Channel setup is scheduled only on a first launch or while the hasChannel flag is still
        // false; otherwise nothing is scheduled.
        if (firstLaunch || !isChannelSet()) {
            runDelayed(new Runnable() {

                @Override
                public void run() {
                    if (!reported) {
                        synchronized (lock) {
                            reported = true;
                            ChannelHelper.init(AppContext.getInstance());
                            InfocClient.getInstance()
                                    .setChannel(ChannelHelper.getChannel(AppContext.getInstance()));

                            InfocClient.setCommonData(AppContext.getInstance(), buildValues(AppContext
                                    .getInstance()));

                            // Writing hasChannel true is what later lets isChannelSet, canReport
                            // and reportOpen succeed.
                            AppContext.getInstance().getSharedPreferences("hasChannel",
                                    Context.MODE_PRIVATE)
                                    .edit().putBoolean("hasChannel", true).commit();

                            // first launch strategy.
                            boolean isLaunchTimeOut = LauncherUtils
                                    .isLaunchTimeOut(AppContext.getInstance());
                            boolean isFirstLaunch = LauncherUtils
                                    .isFirstLaunch(AppContext.getInstance());
                            // This is the same condition as canReport without the channel check,
                            // which was just satisfied; if it fails, queued events stay in
                            // pendingEvents and this task does not retry them.
                            if (!isFirstLaunch || isLaunchTimeOut) {
                                InfocClient.reportState(AppContext.getInstance()
                                        .getApplicationContext(), AppState.OPEN);

                                if (pendingEvents != null && pendingEvents.size() > 0) {
                                    for (PendingEvent e : pendingEvents) {
                                        InfocClient.report(e.table, e.params, e.first);
                                    }
                                }
                                pendingEvents.clear();
                            }
                        }

                    }
                }

            }, 30 * 1000);
        }
    }

    /**
     * args alternate key, value, key, value; an odd count throws IllegalArgumentException and a
     * null key throws NullPointerException, while a null value is appended as the text null.
     * report(true, "t", "a", "1", "b", "2") builds "a=1&b=2", and with first false the same args
     * give "&a=1&b=2".
     */
    public static void report(boolean first, String table, String... args) {

        if (args.length % 2 == 1) {
            throw new IllegalArgumentException("args should be even");
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < args.length; i++) {
            if (0 == i % 2) {
                // key
                if (null == args[i]) {
                    throw new NullPointerException("key should not be null");
                }
                // First event do not add &.
                sb.append(((first && i == 0) ? "" : "&") + args[i]);
            } else {
                // value, prefixed with =.
                sb.append("=" + args[i]);
            }
        }

        // Checking canReport and queuing under one lock means the delayed task cannot flush the
        // queue between the check and the add.
        synchronized (lock) {
            if (canReport()) {
                InfocClient.report(table, sb.toString(), first);
            } else {
                pendingEvents.add(new PendingEvent(first, table, sb.toString()));
            }
        }
    }

    private static void runDelayed(Runnable runnable, long delay) {
        // A delay of zero posts the task immediately instead of scheduling it.
        if (0 == delay) {
            TaskRunner.post(6, runnable);
        } else {
            TaskRunner.postDelayed(6, runnable, delay);
        }
    }

    public void reportOpen() {
        // The open state is sent only once the channel flag is set; before that, the delayed task
        // in init may send it.
        if (isChannelSet()) {
            InfocClient.reportState(
                    AppContext.getInstance().getApplicationContext(), AppState.OPEN);
        }
    }

    public void reportClosed() {
        // The closed state is sent without any channel check.
        InfocClient.reportState(
                AppContext.getInstance().getApplicationContext(), AppState.CLOSED);
    }

    public static boolean canReport() {
        boolean isLaunchTimeOut = LauncherUtils.isLaunchTimeOut(AppContext
                .getInstance());

        boolean isFirstLaunch = LauncherUtils.isFirstLaunch(AppContext.getInstance());

        // True when the launch is not a first launch or has timed out, and init's delayed task has
        // written the channel flag.
        return (!isFirstLaunch || isLaunchTimeOut) && isChannelSet();
    }

    private static boolean isChannelSet() {
        SharedPreferences prefs = AppContext.getInstance()
                .getSharedPreferences("hasChannel", Context.MODE_PRIVATE);
        return prefs.getBoolean("hasChannel", false);
    }

    /**
     * Builds the common fields passed to InfocClient.setCommonData; most missing values get fixed
     * defaults such as "0", "empty", "NONE", "null" or an empty string.
     */
    public static ContentValues buildValues(Context context) {
        ContentValues result = new ContentValues();

        String uid = InfocEnvironment.getInstance().getUid();
        result.put("xaid", uid);

        String mccString = DeviceUtils.getMcc(context);
        short mcc = 0;
        if (!TextUtils.isEmpty(mccString)) {
            // Short.valueOf throws NumberFormatException if the code is not a number in the short
            // range; an empty code gives 0.
            mcc = Short.valueOf(mccString);
        }
        result.put("mcc", mcc);

        String v = LauncherUtils.getVersionName();
        if (v == null) {
            v = "0";
        }
        result.put("ver", v);

        // channel setting
        String cn = InfocEnvironment.getInstance().getChannel();
        // Only the empty string is replaced; a null channel is put as is.
        if ("".equals(cn)) {
            cn = "empty";
        }
        result.put("cn", cn);

        String cn2 = InfocEnvironment.getInstance().getChannel2();
        if ("".equals(cn2)) {
            cn2 = "empty";
        }
        result.put("cn2", cn2);

        String country = Locale.getDefault().getCountry();
        String language = Locale.getDefault().getLanguage();
        // For country "US" and language "en" the value is "US_en", which resolveValue also stores
        // under "cl"; without both parts the stored "cl" value is used, or "NONE" if there is
        // none.
        if (country == null || country.equals("") || language == null || language.equals("")) {
            country = resolveValue(null, "cl");
        } else {
            country = resolveValue(country + "_" + language, "cl");
        }
        if (country == null) {
            country = "NONE";
        }
        result.put("cl", country);

        result.put("apilevel",
                InfocEnvironment.getInstance().getApiLevel());

        String brand = DeviceUtils.getBrand();
        brand = resolveValue(brand, "brand");
        if (brand == null) {
            brand = "";
        }
        result.put("brand", brand);

        String model = DeviceUtils.getModel();
        model = resolveValue(model, "model");
        if (model == null) {
            model = "";
        }
        result.put("model", model);

        byte isRom = InfocEnvironment.getInstance().isRom() ? (byte) 1 : (byte) 0;
        result.put("rom", isRom);

        byte isRoot = InfocEnvironment.getInstance().isRooted() ? (byte) 1 : (byte) 0;
        result.put("root", isRoot);

        int netType = DeviceUtils.getNetworkType(context);

        // these network types are all reported as 1
        if (netType == 4 || netType == 8 || netType == 16) {
            netType = 1;
        }
        result.put("nettype", netType);

        String netMnc = DeviceUtils.getMnc(context);
        netMnc = resolveValue(netMnc, "mnc");
        if (netMnc == null) {
            netMnc = "-1";
        }
        // A missing code becomes -1; a non-numeric one makes Short.valueOf throw.
        result.put("mnc", Short.valueOf(netMnc));

        String themePackageName = ThemeIds.getThemePackageName();
        if (null == themePackageName) {
            themePackageName = "null";
        }

        // This is the same uid as xaid, but here a null becomes the text null.
        String xtid = InfocEnvironment.getInstance().getUid();
        if (xtid == null) {
            xtid = "null";
        }
        result.put("xtid", xtid);
        result.put("themepn", themePackageName);

        String themeId = ThemeIds.getThemeId();
        if (themeId == null) {
            themeId = "null";
        }
        result.put("tid", themeId);

        result.put("prodid", 0);

        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        // Read from the default preferences, with "0" when the key was never written.
        String advertId = prefs.getString("key_gaid_info", "0");
        result.put("gaid", advertId);

        return result;
    }

    /**
     * Returns a non-empty value after storing it under wantedKey; otherwise falls back to the
     * stored value, returning null if that is missing or empty or if wantedKey is null. For "uuid"
     * in any case, a null or all-zero value is replaced by the stored one, with the all-zero
     * string as the last fallback, so that branch never returns null.
     */
    public static String resolveValue(String value, String wantedKey) {
        if ((wantedKey != null) && ("uuid".equalsIgnoreCase(wantedKey))
                && (value == null || "00000000000000000000000000000000".equals(value))) {
            value = InfocEnvironment.getInstance().getValue(wantedKey);
            if ((value == null) || (value.length() == 0)) {
                value = "00000000000000000000000000000000";
            }
            return value;
        } else if ((value != null) && (!value.equals(""))) {
            // With an empty key the value is not stored but is still returned.
            if ((wantedKey != null) && (!wantedKey.equals(""))) {
                InfocEnvironment.getInstance().setValue(wantedKey, value);
            }
            return value;
        } else if (wantedKey == null) {
            return null;
        } else {
            value = InfocEnvironment.getInstance().getValue(wantedKey);
            if ((value == null) || (value.equals(""))) {
                return null;
            }
            return value;
        }
    }
}
