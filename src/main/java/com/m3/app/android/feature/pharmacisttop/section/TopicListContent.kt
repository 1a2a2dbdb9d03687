/*
 * Lays out the community topic list: a tappable section title, a thin divider, then one TopicItem
 * per topic in list order, with dividers between items.
 */
package com.m3.app.android.feature.pharmacisttop.section

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.feature.pharmacisttop.section.R
import app.ui.components2.SectionTitle
import com.m3.app.android.domain.pharmacisttop.model.PharmacistTopPharmacistCommunityTopic

@Composable
internal fun TopicListContent(
    onClickServiceTitle: () -> Unit,
    topics: List<PharmacistTopPharmacistCommunityTopic>,
    onAppearItem: (PharmacistTopPharmacistCommunityTopic) -> Unit,
    onClickItem: (PharmacistTopPharmacistCommunityTopic) -> Unit,
) {
    Column {
        SectionTitle(
            title = stringResource(R.string.pharmacist_community_link_community),
            onClick = onClickServiceTitle,
        )
        Divider(
            thickness = 0.5.dp,
        )
        Column {
            // Each lambda captures its own topic, so the caller's onAppearItem and onClickItem
            // receive the exact item that was shown or tapped.
            topics.forEachIndexed { i, topic ->
                TopicComposables.TopicItem(
                    topic = topic,
                    onAppear = {
                        onAppearItem(topic)
                    },
                    onClick = {
                        onClickItem(topic)
                    }
                )

                // Dividers go only between items: the index check skips the one after the last
                // topic, and an empty list draws just the title and the top divider.
                if (i != topics.lastIndex) {
                    Divider(
                        thickness = 0.5.dp,
                    )
                }
            }
        }
    }
}
