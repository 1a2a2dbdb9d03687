package com.m3.app.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * <p>
 * PermissionのUtilクラス.
 * </p>
 */
public enum PermissionUtils {
    ;

    /**
     * <p>
     * 指定したContextが、指定したpermissionを許可しているかチェックする.
     * </p>
     *
     * @param context    対象Context
     * @param permission Permission
     * @return ある場合はtrue, ない場合はfalse
     */
    public static boolean hasPermission(final Context context, final String permission) {
        // Only an exact PERMISSION_GRANTED result counts; any other result gives false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Check permission result
     *
     * @param expectedPermission permission to check
     * @param permissions        requested permissions
     * @param grantResults       requested results
     * @return is the permission granted
     */
    public static boolean isPermissionGranted(String expectedPermission, String[] permissions, int[] grantResults) {
        // Stops at the first matching entry that is granted; an empty array returns false.
        for (int i = 0; i < permissions.length; i++) {
            // Assumes grantResults is at least as long as permissions and indexed in the same
            // order.
            if (permissions[i].equals(expectedPermission) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Request acquisition of the input permission.
     *
     * @param requestCode the code for checking result
     * @param permissions permissions to be requested
     */
    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        // The outcome arrives later through the activity's result callback, tagged with
        // requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
