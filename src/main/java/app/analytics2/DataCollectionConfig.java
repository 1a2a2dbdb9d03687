package app.analytics2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import events.Publisher;

/**
 * Holds whether data collection is enabled by default, read from shared preferences or the manifest.
 */
public final class DataCollectionConfig {

    public final Publisher publisher;

    public final boolean dataCollectionEnabled;

    public DataCollectionConfig(Context applicationContext, String appId, Publisher publisher) {
        // Device-protected storage is readable before the user first unlocks the device. The file
        // name includes appId, so each app instance keeps its own flag.
        Context deviceContext = applicationContext.createDeviceProtectedStorageContext();
        SharedPreferences sharedPreferences = deviceContext.getSharedPreferences("com.google.firebase.common.prefs:" + appId, 0);
        this.publisher = publisher;
        this.dataCollectionEnabled = readValuePreferringFirebaseProvidedDefaultsToManifest(deviceContext, sharedPreferences);
    }

    /**
     * Returns the value stored in the shared preferences if present, otherwise the manifest
     * meta-data value; defaults to true when neither is available.
     */
    private boolean readValuePreferringFirebaseProvidedDefaultsToManifest(Context context, SharedPreferences sharedPreferences) {
        boolean enabled = true;
        // contains() is needed because getBoolean alone cannot tell a stored true from a missing
        // entry. A stored value, even false, always overrides the manifest.
        boolean containsProvided = sharedPreferences.contains("firebase_data_collection_default_enabled");
        if (containsProvided) {
            enabled = sharedPreferences.getBoolean("firebase_data_collection_default_enabled", true);
        }
        else {
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    // 128 is PackageManager.GET_META_DATA. Without it, metaData is null and the
                    // manifest value is never read.
                    ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);
                    if (appInfo != null && appInfo.metaData != null && appInfo.metaData.containsKey("firebase_data_collection_default_enabled")) {
                        // Bundle.getBoolean returns false when the entry exists but is not a
                        // boolean.
                        enabled = appInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                    }
                }
            }
            catch (PackageManager.NameNotFoundException e) {
                // Keep the default of being enabled.
            }
        }
        return enabled;
    }

}
