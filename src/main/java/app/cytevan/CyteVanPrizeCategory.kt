/*
 * Describes one prize category by id, name, image Uri and detail-page Uri.
 */
package app.cytevan

import android.net.Uri
import com.m3.app.android.domain.cytevan.model.CyteVanPrizeCategoryId

data class CyteVanPrizeCategory(
    val id: CyteVanPrizeCategoryId,
    val imageUrl: Uri,
    val name: String,
    val detailUrl: Uri,
)
