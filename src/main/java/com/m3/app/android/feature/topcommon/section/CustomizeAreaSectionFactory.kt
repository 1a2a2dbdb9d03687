/*
 * The 'expanded' and 'compact' qualifiers must match the constructor's, because Dagger needs
 * distinct names to tell the two Boolean parameters apart.
 */
package com.m3.app.android.feature.topcommon.section

import com.m3.app.shared.feature.eop.TopEopTracking
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory

@AssistedFactory
interface CustomizeAreaSectionFactory {
    fun create(
        topEopLogger: TopEopTracking,
        @Assisted("expanded") expanded: Boolean,
        @Assisted("compact") compact: Boolean
    ): CustomizeAreaSection
}
