/*
 * Assisted factory that builds a CyteVanSection from a given tracker and injects its other
 * dependencies.
 */
package com.m3.app.android.feature.topcommon.section

import com.m3.app.shared.feature.eop.TopEopTracking
import dagger.assisted.AssistedFactory

@AssistedFactory
interface CyteVanSectionFactory {
    fun create(topEopLogger: TopEopTracking): CyteVanSection
}
