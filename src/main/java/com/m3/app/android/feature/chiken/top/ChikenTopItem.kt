/*
 * Defines the closed set of entries for the top list, each wrapping one domain value: an enquete,
 * a research or trial listing, or a banner.
 */
package com.m3.app.android.feature.chiken.top

import com.m3.app.android.domain.chiken.model.ChikenListItem

sealed class ChikenTopItem {
    data class Enquete(val item: ChikenListItem.Enquete) : ChikenTopItem()
    /**
     * The fully qualified type avoids a clash with this subtype's own name.
     */
    data class InHouseBanner(val inHouseBanner: com.m3.app.android.domain.customizearea.InHouseBanner) :
        ChikenTopItem()

    data class TeikeiKigyouClinicalResearch(val item: ChikenListItem.TeikeiKigyouClinicalResearch) :
        ChikenTopItem()

    data class TeikeiKigyouClinicalTrial(val item: ChikenListItem.TeikeiKigyouClinicalTrial) :
        ChikenTopItem()
}
