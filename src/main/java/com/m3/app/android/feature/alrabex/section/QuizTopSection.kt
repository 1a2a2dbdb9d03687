/*
 * Supplies the quiz section of the top screen. It decides whether the section has anything to
 * show. It renders either the latest quizzes or, when there are none, the past clinical questions
 * from quizStore. Each list gets a tracking handler and a QuizClickHandler, and the kind passed to
 * each, 0 or 1, matches the element type of that list.
 */
package com.m3.app.android.feature.alrabex.section

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.quiz.result.QuizItem
import com.m3.app.android.domain.quiz.QuizStore
import com.m3.app.android.feature.topcommon.section.TopSection
import com.m3.app.android.navigator.ContentNavigator
import com.m3.app.shared.feature.eop.TopScreenTracker

class QuizTopSection(
    val topEopLogger: TopScreenTracker,
    val quizStore: QuizStore,
    val quizNavigator: ContentNavigator,
) : TopSection {
    override val key: String
        get() = "Quiz"
    override val title: String
        get() = "Quiz"

    /**
     * Keeps up to 5 latest quizzes from the store; render later shows only the first
     * MAX_LATEST_QUIZ_ITEMS of them.
     */
    val latestQuizzes = SectionSelectorFlow(quizStore.latestQuizzes, 5)

    @Composable
    override fun hasItems(): Boolean {
        // Past orders are collected only when no latest quiz is present, which is the same
        // priority render uses.
        val latestQuizzes by this.latestQuizzes.collectAsStateWithLifecycle(emptyList())
        if (latestQuizzes.isNotEmpty()) return true

        val clinicalQuizzes by quizStore.pastOrders.collectAsStateWithLifecycle(emptyList())
        return clinicalQuizzes.isNotEmpty()
    }

    @Composable
    override fun render() {
        val context = LocalContext.current
        val latestQuizzes by this.latestQuizzes.collectAsStateWithLifecycle(emptyList())

        if (latestQuizzes.isNotEmpty()) {
            @Suppress("UNCHECKED_CAST")
            val moreLatestQuizzes = latestQuizzes.take(MAX_LATEST_QUIZ_ITEMS) as List<QuizItem>
            QuizItemList(
                latestQuizzes = moreLatestQuizzes,
                onAppearItem = remember(this) { QuizQuestionEopTrackingHandler(this, 0) },
                onClickItem = remember(this, context) { QuizClickHandler(0, this, context) },
            )
        } else {
            val clinicalQuizzes by quizStore.pastOrders.collectAsStateWithLifecycle(emptyList())
            QuizQuestionList(
                items = clinicalQuizzes,
                onAppearItem = remember(this) { QuizQuestionEopTrackingHandler(this, 1) },
                onClickItem = remember(this, context) { QuizClickHandler(1, this, context) },
            )
        }
    }

    companion object {
        private const val MAX_LATEST_QUIZ_ITEMS = 2
        internal const val TRACKING_VALUE_CLINICAL_QUIZ_TITLE_PREFIX = "quiz_title_clinical_"
        internal const val TRACKING_VALUE_LATEST_QUIZZES_TITLE_PREFIX = "quiz_title_"
    }
}
