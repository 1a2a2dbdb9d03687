/*
 * Lets callers build a BraviRoSection by supplying only the tracker, while Dagger injects the
 * rest.
 */
package com.m3.app.android.feature.topcommon.section

import com.m3.app.shared.feature.eop.TopEopTracking
import dagger.assisted.AssistedFactory

@AssistedFactory
interface BraviRoSectionFactory {
    fun create(
        topEopLogger: TopEopTracking,
    ): BraviRoSection
}
