/*
 * Persists small app state in Android SharedPreferences across four preference files: message
 * counters per type, a login flag and cookie, a saved phone number, and an app number. The add,
 * reduce, reset and get methods for counters each turn a message type string into a storage key
 * with the same if-else chain, so they all act on the same key. A type missing from the chain,
 * including null, falls to the shared "other_msg" key. Every write uses commit, which saves
 * synchronously on the calling thread, and its boolean result is ignored.
 */
package com.pelverix.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SharedPreferencesUtils {

    /**
     * Name of the preference file for message counters. clearUser wipes the user-info file below
     * but never touches the login file, so a phone number stored there outlives clearUser.
     */
    public static final String PREFERENCES_DATA = "com.pelverix.app_data";
    public static final String PREFERENCES_DATA_USERINFO = "com.pelverix.app_data_userInfo";
    public static final String PREFERENCES_DATA_login = "com.pelverix.app_data_userInfo_login";


    /**
     * Reads the current count through getMessageCount, which maps messageType to the same key,
     * then stores that count plus one. Example: type "5" with 3 stored writes 4 to HFMPLY_count,
     * and an unknown type such as "7" bumps "other_msg".
     */
    public static void addMessageCount(Context context, String messageType) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_DATA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        int count = getMessageCount(context, messageType);
        String key = "other_msg";
        if ("2".equals(messageType)) {
            key = "JMHDXX_count";
        } else if ("3".equals(messageType)) {
            key = "SQQZXX_count";
        } else if ("5".equals(messageType)) {
            key = "HFMPLY_count";
        } else if ("10".equals(messageType)) {
            key = "ZBMJSDBJ_count";
        } else if ("11".equals(messageType)) {
            key = "PTMJSDFABJ_count";
        } else if ("20".equals(messageType)) {
            key = "GGZXQZXX_count";
        } else if ("21".equals(messageType)) {
            key = "ZFDJHFXX_count";
        } else if ("22".equals(messageType)) {
            key = "FPZFHFXX_count";
        } else if ("78".equals(messageType)) {
            key = "SZFPZFRW_count";
        } else if ("99".equals(messageType)) {
            key = "GXBB_count";
        } else if ("100".equals(messageType)) {
            key = "JSYYFW_count";
        }
        // Pre-increment matters here: count++ would write the old value back and leave the counter
        // unchanged.
        editor.putInt(key, ++count);
        editor.commit();
    }

    /**
     * Subtracts one, stopping at 0. Calling it on a counter of 0 leaves it at 0.
     */
    public static void reduceMessageCount(Context context, String messageType) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_DATA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // This chain must match the one in getMessageCount; if the two drifted apart, the
        // decrement would read one key and write another.
        int count = getMessageCount(context, messageType);
        String key = "other_msg";
        if ("2".equals(messageType)) {
            key = "JMHDXX_count";
        } else if ("3".equals(messageType)) {
            key = "SQQZXX_count";
        } else if ("5".equals(messageType)) {
            key = "HFMPLY_count";
        } else if ("10".equals(messageType)) {
            key = "ZBMJSDBJ_count";
        } else if ("11".equals(messageType)) {
            key = "PTMJSDFABJ_count";
        } else if ("20".equals(messageType)) {
            key = "GGZXQZXX_count";
        } else if ("21".equals(messageType)) {
            key = "ZFDJHFXX_count";
        } else if ("22".equals(messageType)) {
            key = "FPZFHFXX_count";
        } else if ("78".equals(messageType)) {
            key = "SZFPZFRW_count";
        } else if ("99".equals(messageType)) {
            key = "GXBB_count";
        } else if ("100".equals(messageType)) {
            key = "JSYYFW_count";
        }
        editor.putInt(key, Math.max(0, count - 1));
        editor.commit();
    }

    /**
     * Writes an explicit 0 rather than removing the key; getMessageCount returns 0 either way.
     */
    public static void return2ZeroMessageCount(Context context, String messageType) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_DATA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        int count = 0;
        String key = "other_msg";
        if ("2".equals(messageType)) {
            key = "JMHDXX_count";
        } else if ("3".equals(messageType)) {
            key = "SQQZXX_count";
        } else if ("5".equals(messageType)) {
            key = "HFMPLY_count";
        } else if ("10".equals(messageType)) {
            key = "ZBMJSDBJ_count";
        } else if ("11".equals(messageType)) {
            key = "PTMJSDFABJ_count";
        } else if ("20".equals(messageType)) {
            key = "GGZXQZXX_count";
        } else if ("21".equals(messageType)) {
            key = "ZFDJHFXX_count";
        } else if ("22".equals(messageType)) {
            key = "FPZFHFXX_count";
        } else if ("78".equals(messageType)) {
            key = "SZFPZFRW_count";
        } else if ("99".equals(messageType)) {
            key = "GXBB_count";
        } else if ("100".equals(messageType)) {
            key = "JSYYFW_count";
        }
        editor.putInt(key, count);
        editor.commit();
    }

    /**
     * Returns 0 when the key was never written. It logs the chosen key under tag "Push3" on every
     * call, including each add and reduce, since both call this method first.
     */
    public static int getMessageCount(Context context, String messageType) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_DATA, Context.MODE_PRIVATE);
        String key = "other_msg";
        if ("2".equals(messageType)) {
            key = "JMHDXX_count";
        } else if ("3".equals(messageType)) {
            key = "SQQZXX_count";
        } else if ("5".equals(messageType)) {
            key = "HFMPLY_count";
        } else if ("10".equals(messageType)) {
            key = "ZBMJSDBJ_count";
        } else if ("11".equals(messageType)) {
            key = "PTMJSDFABJ_count";
        } else if ("20".equals(messageType)) {
            key = "GGZXQZXX_count";
        } else if ("21".equals(messageType)) {
            key = "ZFDJHFXX_count";
        } else if ("22".equals(messageType)) {
            key = "FPZFHFXX_count";
        } else if ("78".equals(messageType)) {
            key = "SZFPZFRW_count";
        } else if ("99".equals(messageType)) {
            key = "GXBB_count";
        } else if ("100".equals(messageType)) {
            key = "JSYYFW_count";
        }
        Log.d("Push3", key);
        return preferences.getInt(key, 0);
    }

    /**
     * Sums the eleven typed counters, one per key in the mapping chain. The "other_msg" counter is
     * not included, so counts recorded under unmatched types never appear in this total. Example:
     * ZBMJSDBJ_count 2 and GXBB_count 1, with all others unset, give 3.
     */
    public static int getALLMessageCount(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_DATA, Context.MODE_PRIVATE);
        int allCount = 0;
        allCount += preferences.getInt("ZBMJSDBJ_count", 0);
        allCount += preferences.getInt("PTMJSDFABJ_count", 0);
        allCount += preferences.getInt("JMHDXX_count", 0);
        allCount += preferences.getInt("HFMPLY_count", 0);
        allCount += preferences.getInt("SQQZXX_count", 0);
        allCount += preferences.getInt("GGZXQZXX_count", 0);
        allCount += preferences.getInt("ZFDJHFXX_count", 0);
        allCount += preferences.getInt("FPZFHFXX_count", 0);
        allCount += preferences.getInt("JSYYFW_count", 0);
        allCount += preferences.getInt("GXBB_count", 0);
        allCount += preferences.getInt("SZFPZFRW_count", 0);
        return allCount;
    }

    /**
     * Defaults to false when the flag was never stored.
     */
    public static boolean isLogin(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_DATA_USERINFO, Context.MODE_PRIVATE);
        return preferences.getBoolean("isLogin", false);
    }

    public static void clearUser(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_DATA_USERINFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isLogin", false);
        // On commit, Editor.clear is applied before the puts regardless of call order. The file
        // therefore ends holding only isLogin=false, and the cookie is removed.
        editor.clear().commit();
    }

    public static void setCookie(Context context, String cookie) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_DATA_USERINFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("cookie", cookie);
        editor.commit();
    }

    /**
     * Returns an empty string when no cookie is stored, including after clearUser.
     */
    public static String getCookie(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_DATA_USERINFO, Context.MODE_PRIVATE);
        return preferences.getString("cookie", "");
    }
    /**
     * Kept in the separate login file, so clearUser leaves it in place.
     */
    public static void setPhoneNo(Context context, String phoneNo) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_DATA_login, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("phoneNo", phoneNo);
        editor.commit();
    }

    public static String getPhoneNo(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_DATA_login, Context.MODE_PRIVATE);
        return preferences.getString("phoneNo", "");
    }
    /**
     * Uses its own "User" preference file, apart from the three named constants.
     */
    public static void setAppNumbaer(Context context, int appNumber) {
        SharedPreferences preferences = context.getSharedPreferences("User", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("appNumber", appNumber);
        editor.commit();
    }

    /**
     * Returns 0 until setAppNumbaer has stored a value.
     */
    public static int getAppNumbaer(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("User", Context.MODE_PRIVATE);
        return preferences.getInt("appNumber", 0);
    }
}
