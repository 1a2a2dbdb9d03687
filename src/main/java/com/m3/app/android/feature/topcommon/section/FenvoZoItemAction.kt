/*
 * Saves a FenvoZo medicine to browsing history through the section's action creator.
 */
package com.m3.app.android.feature.topcommon.section

import com.m3.app.android.domain.fenvozo.model.FenvoZoMedicine

internal suspend fun fenvoZoItemAction(section: FenvoZoTopSection, item: FenvoZoMedicine) {
    section.fenvoZoActionCreator.saveBrowsingHistory(item)
}
