/*
 * Pairs an untyped list of items with a readableMore flag.
 */
package pharmacist.community

data class PharmacistCommunityAdditionalItems(
    val items: ArrayList<*>,
    val readableMore: Boolean,
)
