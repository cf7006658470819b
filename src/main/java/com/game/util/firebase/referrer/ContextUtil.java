/*
 * Keeps the install-referrer state in a private shared-preferences store, reached through an
 * application context cached from the current Unity activity. Every accessor degrades when no
 * context exists yet: reads return the default or false, and writes are skipped.
 */
package com.game.util.firebase.referrer;

import android.content.Context;
import android.content.SharedPreferences;

import com.unity3d.player.UnityPlayer;

public class ContextUtil {
    private static final String DB_NAME = "db_referrer_config";
    private static Context sApplicationContext;

    /**
     * The context is cached only once found; while no activity exists this returns null, and later
     * calls try again.
     */
    public static Context getContext() {
        if (sApplicationContext != null) {
            return sApplicationContext;
        }

        if (UnityPlayer.currentActivity != null) {
            sApplicationContext = UnityPlayer.currentActivity.getApplicationContext();
        }

        return sApplicationContext;
    }

    private static SharedPreferences getSp() {
        Context context = getContext();
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE);
    }

    private static String getValue(String key, String defaultValue) {
        SharedPreferences sp = getSp();
        if (sp == null) {
            return defaultValue;
        }
        return sp.getString(key, defaultValue);
    }

    private static void setValue(String key, String value) {
        SharedPreferences sp = getSp();
        if (sp == null) {
            return;
        }
        // commit writes synchronously, so a value saved here is on disk before setReferrer
        // returns.
        sp.edit().putString(key, value).commit();
    }

    public static boolean hadValue(String key) {
        SharedPreferences sp = getSp();
        if (sp == null) {
            return false;
        }
        return sp.contains(key);
    }


    private static final String KEY_REFERRER = "firebase_referrer";

    /**
     * The referrer counts as sent once the key exists, whatever its stored value.
     */
    public static boolean isSendReferrer() {
        return hadValue(KEY_REFERRER);
    }

    public static String getReferrer() {
        return getValue(KEY_REFERRER, "");
    }

    public static void setReferrer(String value) {
        setValue(KEY_REFERRER, value);
    }
}
