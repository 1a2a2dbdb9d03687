/*
 * Renders a lounge group page as one lazy list with its rows in a fixed order: the group header
 * once a group is loaded, a members-only notice for a non-public group the viewer has not joined,
 * each entry of uiState.items followed by a divider, and a loading row at the end while loading.
 * Every user action leaves through the callback parameters, and item callbacks are wrapped in
 * remember keyed on the callback and the item, so a row gets the same lambda until either changes.
 */
package com.m3.app.android.feature.lounge.group

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.m3.app.android.domain.customizearea.CustomizeAreaContent
import com.m3.app.android.feature.common.compose.component.CustomizeArea
import com.m3.app.android.feature.common.compose.modifier.onAppear
import lounge.Topic

@Composable
private fun LoungeGroupScreen(
    uiState: LoungeGroupUiState,
    onClickJoin: () -> Unit,
    onClickLeave: () -> Unit,
    onClickMemberCount: () -> Unit,
    onClickTopicCount: () -> Unit,
    onAppearCustomizeArea: (CustomizeAreaContent) -> Unit,
    onClickCustomizeArea: (CustomizeAreaContent) -> Unit,
    onClickTopic: (Topic) -> Unit,
) {
    LazyColumn {
        uiState.group?.let { group ->
            item(
                key = LoungeGroupContentKey.Header.key,
                contentType = LoungeGroupContentKey.Header.contentType,
            ) {
                LoungeGroupHeader(
                    group = group,
                    onClickJoin = onClickJoin,
                    onClickLeave = onClickLeave,
                    onClickMemberCount = onClickMemberCount,
                    onClickTopicCount = onClickTopicCount,
                )
            }
        }

        // The notice shows only when a group exists and is neither joined nor public:
        // isJoined=false with isPublic=false shows it, while either flag being true hides it.
        uiState.run { group?.takeIf { !it.isJoined && !it.isPublic } }?.also {
            item(
                key = LoungeGroupContentKey.MembersOnly.key,
                contentType = LoungeGroupContentKey.MembersOnly.contentType,
            ) {
                MembersOnlyMessage()
            }
        }


        // Keys come from each item, so they must be unique and must not collide with the header,
        // notice or loading keys. contentType is the item's class, so customize areas and topics
        // are recycled separately.
        items(
            items = uiState.items,
            key = { item -> item.key },
            contentType = { item -> item::class },
        ) { item ->
            when (item) {
                is LoungeGroupItem.CustomizeAreaItem -> CustomizeArea(
                    customizeArea = item.customizeArea,
                    modifier = Modifier.onAppear(
                        key = item.appearKey,
                        onAppear = remember(onAppearCustomizeArea, item) {
                            { onAppearCustomizeArea(item.customizeArea) }
                        },
                    ),
                    onClick = remember(onClickCustomizeArea, item) {
                        { onClickCustomizeArea(item.customizeArea) }
                    },
                    isListItem = true,
                )
                is LoungeGroupItem.TopicItem -> TopicRow(
                    topic = item.topic,
                    onClick = remember(onClickTopic, item) {
                        { onClickTopic(item.topic) }
                    },
                )
            }
            // The divider is part of each item's content, so every entry, the last included, is
            // followed by one.
            Divider(thickness = 0.5.dp)
        }

        // Added after the items, so the indicator always sits at the bottom of the list.
        if (uiState.isLoading) {
            item(
                key = LoungeGroupContentKey.Loading.key,
                contentType = LoungeGroupContentKey.Loading.contentType,
            ) {
                LoadingIndicator()
            }
        }
    }
}
