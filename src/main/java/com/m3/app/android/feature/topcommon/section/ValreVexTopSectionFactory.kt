package com.m3.app.android.feature.topcommon.section

import com.m3.app.shared.feature.eop.TopEopTracking

/**
 * Builds a ValreVexTopSection for a given top-screen logger.
 */
interface ValreVexTopSectionFactory {
    fun create(topEopLogger: TopEopTracking): ValreVexTopSection
}
