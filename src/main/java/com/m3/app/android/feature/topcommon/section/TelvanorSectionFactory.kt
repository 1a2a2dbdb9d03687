package com.m3.app.android.feature.topcommon.section

import app.tracking.keys.TrackingKey
import com.m3.app.shared.feature.eop.TopEopTracking
import dagger.assisted.AssistedFactory

/**
 * Dagger builds TelvanorSection from this; the tracker and page key are supplied per call,
 * everything else is injected.
 */
@AssistedFactory
interface TelvanorSectionFactory {
    fun create(
        topEopLogger: TopEopTracking,
        eopPage: TrackingKey
    ): TelvanorSection
}
