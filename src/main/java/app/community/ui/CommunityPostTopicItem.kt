/*
 * Holds the nickname state and a mutable list of categories a topic can be posted to.
 */
package app.community.ui

import com.m3.app.android.domain.common.NicknameState

data class CommunityPostTopicItem(
    val nicknameState: NicknameState,
    val postableCategoryItems: ArrayList<CommunityPostableCategoryItem>,
)
