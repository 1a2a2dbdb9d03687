/*
 * Declares a factory that creates a NewsSection for a given top-screen tracker.
 */
package com.m3.app.android.feature.topcommon.section

import com.m3.app.shared.feature.eop.TopEopTracking

interface NewsSectionFactory {
    fun create(tracker: TopEopTracking): NewsSection
}
