package com.m3.app.android.feature.topcommon.component.section

import android.net.Uri
import com.m3.app.android.domain.chiken.model.ChikenTeikeiKigyouServiceId
import com.m3.app.android.domain.common.Point

/**
 * What the chiken section's row shows of a partner-company clinical trial or research item; both
 * kinds map to this one model. status is null when the item has none to show.
 */
data class ChikenTeikeiKigyouItemModel(
    val serviceId: ChikenTeikeiKigyouServiceId,
    val title: String,
    val isContacted: Boolean,
    val status: String?,
    val point: Point.M3Point,
    val detailUrl: Uri,
)
