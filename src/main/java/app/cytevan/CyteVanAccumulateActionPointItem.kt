/*
 * Holds one accumulate-action-point entry: its id, display texts, an optional message and a target
 * Uri.
 */
package app.cytevan

import android.net.Uri
import com.m3.app.android.domain.cytevan.model.CyteVanAccumulateActionPointId

data class CyteVanAccumulateActionPointItem(
    val id: CyteVanAccumulateActionPointId,
    val title: String,
    val supplement: String,
    val actionText: String,
    val message: String?,
    val url: Uri,
)
