/*
 * Declares a factory that creates an MtBannerSection for a given top-screen tracker.
 */
package com.m3.app.android.feature.topcommon.section

import com.m3.app.shared.feature.eop.TopEopTracking

interface MtBannerSectionFactory {
    fun create(tracker: TopEopTracking): MtBannerSection
}
