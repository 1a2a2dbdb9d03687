/*
 * Sealed, serializable type for recommended items, each exposing a detail URI.
 */
package alrabex.model

import android.net.Uri
import kotlinx.serialization.Serializable

@Serializable
sealed interface AlraBexRecommendedItem {
    val detailUrl: Uri
}
