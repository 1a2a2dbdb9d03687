/*
 * Builds a lazy-list item that shows two link texts side by side, taken from the primary and
 * secondary QuizNotificationLink, with 10dp gaps before, between and after them. Tapping either
 * one sends a fixed event, PrimaryLinkClick or SecondaryLinkClick, to the supplied handler; the
 * link objects supply only the displayed text.
 */
package com.m3.app.android.feature.quiz.top.topcategory

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.quiz.result.QuizNotificationLink

internal fun categoryRowItem(
    primarySection: QuizNotificationLink,
    onItemClick: (TopCategoryViewModel.CategoryEvent) -> Unit,
    secondarySection: QuizNotificationLink
): @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(15.dp))
    Row(
        modifier = Modifier.fillMaxWidth()
    ) {
        Spacer(modifier = Modifier.width(10.dp))
        ActionText(
            text = primarySection.text,
            onClick = remember(onItemClick) {
                {
                    // The event carries no link data, so the remembered lambda is keyed only on
                    // the handler and does not change when the sections change.
                    onItemClick(TopCategoryViewModel.CategoryEvent.PrimaryLinkClick)
                }
            }
        )
        Spacer(modifier = Modifier.width(10.dp))
        ActionText(
            text = secondarySection.text,
            onClick = remember(onItemClick) {
                {
                    onItemClick(TopCategoryViewModel.CategoryEvent.SecondaryLinkClick)
                }
            }
        )
        Spacer(modifier = Modifier.width(10.dp))
    }
    Spacer(modifier = Modifier.height(25.dp))
}
