/*
 * Supplies values for an LRU cache of at most 20 entries keyed by app id. On a miss, create checks
 * the id, reads the store's h entry for it, calls w or H, and returns what the store's j snapshot
 * holds for that id.
 */
package app.analytics

import android.text.TextUtils
import androidx.collection.LruCache
import app.checks.Checks
import com.google.android.gms.internal.measurement.h1_2
import com.google.android.gms.internal.measurement.z_2
import com.google.android.gms.measurement.internal.d_2

/**
 * Cache keyed by app id; a miss is filled from the measurement store's own cache.
 */
class EventCache(val measurement: d_2) : LruCache<String, z_2>(20) {

    override fun create(key: String): z_2? {
        val appId = key
        Checks.checkNotEmpty(appId)
        val measurement = measurement
        measurement.n()
        Checks.checkNotEmpty(appId)

        if (TextUtils.isEmpty(appId)) {
            return null
        }

        val h1 = measurement.h[appId]
        // A missing entry, or one whose t() is 0, yields null; LruCache keeps nothing for null, so
        // the next get for that id calls create again.
        if (h1 == null || h1.t() == 0) {
            return null
        }

        if (measurement.h.containsKey(appId) && measurement.h[appId] != null) {
            measurement.w(appId, measurement.h[appId] as h1_2)
        } else {
            measurement.H(appId)
        }

        val j = measurement.j
        val map = j.snapshot()

        return map[appId]
    }
}
