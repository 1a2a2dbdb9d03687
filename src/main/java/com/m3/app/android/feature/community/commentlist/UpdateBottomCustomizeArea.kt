/*
 * Builds the bottom customize area row, with its index hidden, and hands it to the section.
 */
package com.m3.app.android.feature.community.commentlist

import com.m3.app.android.domain.customizearea.CustomizeArea
import listitem.CustomizeAreaItem

internal fun CommentListActivity.updateBottomCustomizeArea(section: E9.i_2, bottomCustomizeArea: CustomizeArea?) {
    // A null area yields an empty list, so q is still called, just with no items.
    val items = bottomCustomizeArea?.let {
        listOf(
            CustomizeAreaItem(
                customizeArea = bottomCustomizeArea,
                isIndexVisible = false,
                2131034949,
                2f,
                null,
                onVoted = DiseaseCategoryRepositoryImpl(this, bottomCustomizeArea, 2)
            )
        )
    } ?: emptyList()
    section.q(items)
}
