package com.m3.app.android.feature.topcommon.section

import app.tracking.keys.TrackingKey
import com.m3.app.shared.feature.eop.TopEopTracking

/**
 * Builds the Obrivio section of a top screen for that screen's tracker and page key.
 */
interface ObrivioSectionFactory {
    fun create(eopTracking: TopEopTracking, trackingKey: TrackingKey): ObrivioSection
}
