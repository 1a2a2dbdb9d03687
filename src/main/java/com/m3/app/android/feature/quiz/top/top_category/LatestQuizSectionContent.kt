/*
 * Draws the latest-quiz section inside a lazy list item: a header titled with today's date, one
 * row per quiz, and fixed spacing above and below the rows. A click on a row sends a
 * ClickLatestQuiz action carrying that quiz through dispatch, so the view model decides what
 * follows.
 */
package com.m3.app.android.feature.quiz.top.top_category

import quizmodel.LatestQuiz
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.feature.common.compose.LocalClock
import com.m3.app.android.feature.common.compose.component.CategoryHeader
import com.m3.app.android.feature.common.util.DateTimeUtils
import com.m3.app.android.feature.quiz.R

internal class LatestQuizSectionContent(
    private val latestQuizList: List<LatestQuiz>,
    private val dispatch: (TopCategoryViewModel.Action) -> Unit,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // The date is read from LocalClock, so the title follows whichever clock the composition
        // provides, and is formatted with the Mde pattern.
        CategoryHeader(
            title = stringResource(
                R.string.all_quiz_category_top_latest_title,
                DateTimeUtils.format(
                    LocalClock.current.now(),
                    DateTimeUtils.Format.Mde,
                ),
            ),
        )
        Spacer(modifier = Modifier.height(6.dp))
        // retryEnabled is true only for quizzes of type LatestQuiz.Retryable. With an empty list,
        // only the header and the two spacers are drawn.
        latestQuizList.forEach { quiz ->
            LatestQuizItem(
                title = quiz.title,
                serviceName = quiz.serviceName,
                actionPoint = quiz.actionPoint,
                thumbnailUrl = quiz.thumbnailUrl,
                cleared = quiz.cleared,
                answered = quiz.answered,
                retryEnabled = quiz is LatestQuiz.Retryable,
                onClick = { dispatch(TopCategoryViewModel.Action.ClickLatestQuiz(quiz)) },
            )
        }
        Spacer(modifier = Modifier.height(25.dp))
    }
}
