package com.m3.app.android.feature.topcommon.section

import com.m3.app.shared.feature.eop.TopEopTracking

/**
 * Builds a FenvoZoTopSection for a given top-screen logger.
 */
interface FenvoZoTopSectionFactory {
    fun create(topEopLogger: TopEopTracking): FenvoZoTopSection
}
