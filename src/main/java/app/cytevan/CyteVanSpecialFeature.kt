/*
 * Plain holder for a special feature's typed id, name, image address and detail address.
 */
package app.cytevan

import android.net.Uri
import com.m3.app.android.domain.cytevan.model.CyteVanSpecialFeatureId

data class CyteVanSpecialFeature(
    val id: CyteVanSpecialFeatureId,
    val imageUrl: Uri,
    val name: String,
    val detailUrl: Uri,
)
