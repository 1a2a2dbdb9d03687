/*
 * Static helpers with no shared state: one logs an error with its throwable, one type-checks a
 * value against M3ApiException, and one removes two entries from the private "Preferences" shared
 * preferences. The enum has no constants, so it cannot be instantiated and is only a holder for
 * these methods.
 */
package com.m3.app.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.m3.app.android.client.M3ApiException;

public enum Logger {;

    /**
     * Logs an error with its throwable at the error level.
     */
    public static void e(String message, Throwable throwable) {
        // Every error goes out under the single tag "Logger", so log filtering by tag catches all
        // of them.
        Log.e("Logger", message, throwable);
    }

    /**
     * responseがM3ApiExceptionかどうかを確認する。
     *
     * @param response 確認対象
     */
    public static <T> void checkApiException(T response) {
        if (response instanceof M3ApiException) {
            @SuppressWarnings("unused")
            M3ApiException e = (M3ApiException) response;
        }
    }

    /**
     * preferencesに保存されていたメッセージとloadUrlを削除。
     *
     * @param context Context
     */
    public static void clearPreferences(Context context) {
        // Each removal runs in its own editor and is committed with apply(), which writes to disk
        // in the background rather than blocking the caller.
        SharedPreferences prefs = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        prefs.edit().remove("/dorranex/spapp/v2/message.json").apply();
        prefs.edit().remove("loadUrl").apply();

    }
}
