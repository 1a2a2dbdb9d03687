/*
 * Groups career list items under a title with an optional display site.
 */
package career.model

import kotlinx.serialization.Serializable

@Serializable
data class CareerSection(
    val title: String,
    val displaySite: String?,
    val items: List<CareerListItem>,
)
