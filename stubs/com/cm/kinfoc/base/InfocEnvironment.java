package com.cm.kinfoc.base;

import android.os.Build;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Infoc analytics client's environment: the ids and values it keeps for this
 * installation, and what it reads from the device.
 */
public class InfocEnvironment {

    private static final InfocEnvironment instance = new InfocEnvironment();

    private final Map<String, String> values = new HashMap<String, String>();
    private final String uid = UUID.randomUUID().toString().replace("-", "");
    private String channel = "";

    public static InfocEnvironment getInstance() {
        return instance;
    }

    public String getUid() {
        return uid;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public String getChannel2() {
        return channel;
    }

    public int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * A build signed with test keys, as custom ROMs are.
     */
    public boolean isRom() {
        return Build.TAGS != null && Build.TAGS.contains("test-keys");
    }

    public boolean isRooted() {
        return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
    }

    public synchronized String getValue(String key) {
        return values.get(key);
    }

    public synchronized void setValue(String key, String value) {
        values.put(key, value);
    }
}
