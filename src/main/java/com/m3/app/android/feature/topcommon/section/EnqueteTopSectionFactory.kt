/*
 * Builds an EnqueteTopSection bound to the given top-screen logger.
 */
package com.m3.app.android.feature.topcommon.section

import com.m3.app.shared.feature.eop.TopEopTracking

interface EnqueteTopSectionFactory {
    fun create(topEopLogger: TopEopTracking): EnqueteTopSection
}
