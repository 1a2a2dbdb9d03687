/*
 * Builds an M2PlusSection from the top-screen tracking logger it is given.
 */
package com.m3.app.android.feature.topcommon.section

import com.m3.app.shared.feature.eop.TopEopTracking

interface M2PlusSectionFactory {
    fun create(topEopLogger: TopEopTracking): M2PlusSection
}
