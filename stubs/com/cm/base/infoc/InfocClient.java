package com.cm.base.infoc;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.cm.base.infoc.state.AppState;
import com.cm.kinfoc.base.InfocEnvironment;

/**
 * Stand-in for the Infoc analytics client. Its server can't be reached, so what it would send is
 * written to the Android log under the tag "Infoc".
 */
public class InfocClient {

    static final String TAG = "Infoc";

    private static final InfocClient instance = new InfocClient();

    public static InfocClient getInstance() {
        return instance;
    }

    public void setChannel(String channel) {
        InfocEnvironment.getInstance().setChannel(channel);
    }

    public static void setCommonData(Context context, ContentValues values) {
        Log.i(TAG, "common " + values);
    }

    public static void reportState(Context context, AppState state) {
        Log.i(TAG, "state " + state);
    }

    public static void report(String table, String params, boolean first) {
        Log.i(TAG, table + " " + params);
    }
}
