/*
 * Builds an M3TvSection from the top-screen tracking logger it is given.
 */
package com.m3.app.android.feature.topcommon.section

import com.m3.app.shared.feature.eop.TopEopTracking

interface M3TvSectionFactory {
    fun create(topEopLogger: TopEopTracking): M3TvSection
}
