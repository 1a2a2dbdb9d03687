/*
 * Holds the values one Dorranex top-list row displays, plus the detail parameter built from its
 * source message; the action point and service label may be null.
 */
package app.ui.section

import android.net.Uri
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.dorranex.model.DorranexMessageDetailParameter

data class DorranexTopItem(
    val title: String,
    val totalActionPoint: Point.ActionPoint?,
    val mrName: String,
    val serviceLabel: String?,
    val thumbnailUrl: Uri,
    val companyName: String,
    val detailParameter: DorranexMessageDetailParameter,
)
