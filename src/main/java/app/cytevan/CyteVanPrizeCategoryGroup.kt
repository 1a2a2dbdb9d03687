/*
 * Groups prize categories under a display name, keeping them in a mutable ArrayList.
 */
package app.cytevan

data class CyteVanPrizeCategoryGroup(
    val name: String,
    val prizeCategories: ArrayList<CyteVanPrizeCategory>,
)
