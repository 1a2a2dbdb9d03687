/*
 * Assisted factory that builds a OnePointDetailSection from a given tracker and injects its other
 * dependencies.
 */
package com.m3.app.android.feature.topcommon.section

import com.m3.app.shared.feature.eop.TopEopTracker
import dagger.assisted.AssistedFactory

@AssistedFactory
interface OnePointDetailSectionFactory {
    fun create(topEopLogger: TopEopTracker): OnePointDetailSection
}
