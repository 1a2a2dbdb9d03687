/*
 * Pairs a batch of list items with a readableMore flag.
 */
package app.braviro

import com.m3.app.android.domain.braviro.model.BraviRoListItem

data class BraviRoAdditionalListItems(val items: List<BraviRoListItem>, val readableMore: Boolean)
