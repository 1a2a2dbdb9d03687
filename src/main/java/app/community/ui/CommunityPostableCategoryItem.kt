/*
 * Describes one postable category: its id, display name and whether images may be attached.
 */
package app.community.ui

import com.m3.app.android.domain.community.model.CommunityCategoryId

data class CommunityPostableCategoryItem(
    val id: CommunityCategoryId,
    val name: String,
    val allowsToPostImage: Boolean,
)
