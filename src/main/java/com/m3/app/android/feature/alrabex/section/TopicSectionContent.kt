/*
 * Lays out the topic section body: a title that refreshes on click, a thin divider, then one row
 * per topic with dividers only between rows. Each row's appear and click callbacks receive that
 * row's own topic.
 */
package com.m3.app.android.feature.alrabex.section

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.feature.alrabex.R
import app.ui.components2.SectionTitle
import app.lounge.LoungeTopic

/**
 * トピック bodyで使う
 */
class TopicSectionContent(
    val onRefresh: () -> Unit,
    val topics: List<LoungeTopic>,
    val onAppearItem: (LoungeTopic) -> Unit,
    val onClickItem: (LoungeTopic) -> Unit,
) {
    @Composable
    operator fun invoke() {
        Column {
            SectionTitle(
                title = stringResource(id = R.string.feature_doctor_top_section_topic_title),
                onClick = onRefresh,
            )
            Divider(thickness = 0.5.dp)
            Column {
                topics.forEachIndexed { index, topic ->
                    TopicItem(
                        topic = topic,
                        onAppear = { onAppearItem(topic) },
                        onClick = { onClickItem(topic) },
                    )
                    // Skipping the divider after the last index keeps the list from ending in a
                    // line; an empty list draws only the title and the top divider.
                    if (index < topics.lastIndex) {
                        Divider(thickness = 0.5.dp)
                    }
                }
            }
        }
    }
}
