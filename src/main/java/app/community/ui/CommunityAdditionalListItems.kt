/*
 * Holds one extra batch of community list items, plus a flag telling whether more can still be
 * read.
 */
package app.community.ui

import com.m3.app.android.domain.community.model.CommunityListItem

data class CommunityAdditionalListItems(val items: List<CommunityListItem>, val readableMore: Boolean)
