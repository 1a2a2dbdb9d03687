/*
 * Declares a factory that builds an ElraVelSection for a given top-screen tracker.
 */
package com.m3.app.android.feature.topcommon.section

import com.m3.app.shared.feature.eop.TopEopTracking

interface ContentSectionFactory {
    fun create(tracker: TopEopTracking): ElraVelSection
}
