/*
 * Draws the links section in a lazy list item: a full-width row with a record link box and a rule
 * link box, and vertical space above and below. Each box shows its link's text, and a click sends
 * a fixed action through dispatch, with no link data attached.
 */
package com.m3.app.android.feature.quiz.top.top_category

import quizmodel.Link
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class LinkSectionContent(
    private val recordLink: Link,
    private val dispatch: (TopCategoryViewModel.Action) -> Unit,
    private val ruleLink: Link,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        Spacer(modifier = Modifier.height(15.dp))
        // The three 10dp spacers give equal gaps at both edges and between the two boxes.
        Row(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Spacer(modifier = Modifier.width(10.dp))
            LinkBox(
                text = recordLink.text,
                onClick = { dispatch(TopCategoryViewModel.Action.ClickRecordLink) },
            )
            Spacer(modifier = Modifier.width(10.dp))
            LinkBox(
                text = ruleLink.text,
                onClick = { dispatch(TopCategoryViewModel.Action.ClickRuleLink) },
            )
            Spacer(modifier = Modifier.width(10.dp))
        }
        // The 25dp bottom gap matches the trailing gap of the latest-quiz section.
        Spacer(modifier = Modifier.height(25.dp))
    }
}
