package com.m3.app.android.feature.topcommon.section

import com.m3.app.shared.feature.eop.TopEopTracker

/**
 * Builds a DorranexSection for the given top-screen tracker.
 */
interface DorranexSectionFactory {
    fun create(topEopLogger: TopEopTracker): DorranexSection
}
