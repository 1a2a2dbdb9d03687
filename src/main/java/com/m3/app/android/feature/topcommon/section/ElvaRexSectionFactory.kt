package com.m3.app.android.feature.topcommon.section

import com.m3.app.shared.feature.eop.TopEopTracking

/**
 * Builds a ElvaRexSection tied to the given top-screen tracker.
 */
interface ElvaRexSectionFactory {
    fun create(tracker: TopEopTracking): ElvaRexSection
}
