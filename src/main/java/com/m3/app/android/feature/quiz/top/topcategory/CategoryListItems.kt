/*
 * Builds the list content for the quiz category top section: a dated section title, one
 * TopCategoryItem row per quiz, then bottom spacing. Each row's click is wrapped in a
 * QuizItemClick event carrying that quiz and passed to the caller's handler, so the view model
 * learns which quiz was tapped.
 */
package com.m3.app.android.feature.quiz.top.topcategory

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import clock.LocalClock
import com.m3.app.android.R
import com.m3.app.android.feature.common.util.DateTimeUtils
import component.SectionTitle
import app.quiz.result.QuizItem

/**
 * Returns a composable lambda instead of emitting UI, so the caller can place the whole block as
 * one lazy-list item; the title date is read from LocalClock each time the lambda composes.
 */
internal fun categoryListItems(
    items: List<QuizItem>,
    onItemClick: (TopCategoryViewModel.CategoryEvent) -> Unit
): @Composable LazyItemScope.() -> Unit = {
    SectionTitle(
        title = stringResource(
            R.string.article_top_title_new_quiz,
            DateTimeUtils.format(
                LocalClock.current.now(),
                DateTimeUtils.Format.Mde
            )
        ),
        modifier = Modifier.padding(top = 16.dp, bottom = 4.dp)
    )
    Spacer(modifier = Modifier.height(6.dp))
    items.forEach { item ->
        TopCategoryItem(
            categoryName = item.title,
            categoryBanner = item.serviceName,
            actionPoint = when {
                // A positive point value picks a label per quiz type, while zero or a negative
                // value shows the no-points string; for example, 5 on a DailyQuiz formats the
                // daily template with 5, and 0 shows rt_quiz_point0_info.
                item.actionPoint.value > 0 -> {
                    // The result is used as a value with no else branch, so this when covers every
                    // QuizItem subtype; UnionQuiz uses the same evening label string as
                    // EveningQuiz.
                    when (item) {
                        is QuizItem.DailyQuiz -> stringResource(
                            R.string.rt_quiz_top_header_item_action_point,
                            item.actionPoint.value
                        )

                        is QuizItem.EveningQuiz -> stringResource(
                            R.string.rt_evening_quiz_top_header_item_action_point,
                            item.actionPoint.value
                        )

                        is QuizItem.UnionQuiz -> stringResource(
                            R.string.rt_evening_quiz_top_header_item_action_point,
                            item.actionPoint.value
                        )
                    }
                }

                else -> stringResource(R.string.rt_quiz_point0_info)
            },
            image = item.thumbnailUrl,
            isIncorrect = item.isAnswered && !item.isCleared,
            isAnswered = item.isAnswered,
            isMultiple = item is QuizItem.UnionQuiz,
            onClick = remember(onItemClick, item) {
                {
                    // Remembered with onItemClick and item as keys, so the same click lambda is
                    // kept across recompositions until the handler or the quiz changes.
                    onItemClick(
                        TopCategoryViewModel.CategoryEvent.QuizItemClick(
                            quizItem = item
                        )
                    )
                }
            }
        )
    }
    Spacer(modifier = Modifier.height(25.dp))
}
