/*
 * Bundles an untyped item list with a readableMore flag as one value.
 */
package app.pharmacist.additional

data class JalbeTecAdditionalListItems(
    val items: ArrayList<Any>,
    val readableMore: Boolean,
)
