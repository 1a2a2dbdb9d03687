package com.m3.app.android.feature.alrabex.section

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.quiz.result.QuizUnionQuestionGroup
import app.tracking.keys.TrackingKey
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.quiz.QuizStore
import com.m3.app.android.feature.topcommon.section.TopSection
import com.m3.app.android.navigator.ContentNavigator
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.TopEopTracker
import com.m3.app.shared.feature.eop.sendSimple

/**
 * The quiz section of the top screen: the latest union question groups of the quiz store; a tap
 * opens the group.
 */
class QuizTopSection(
    val topEopLogger: TopEopTracker,
    val quizStore: QuizStore,
    val quizNavigator: ContentNavigator,
) : TopSection {
    override val key: String
        get() = "Quiz"

    override val title: String
        get() = "Quiz"

    /**
     * The store's union groups; render shows only the first MAX_LATEST_QUIZ_ITEMS of them.
     */
    val latestQuizzes = quizStore.unionGroups

    @Composable
    override fun hasItems(): Boolean {
        val latestQuizzes by this.latestQuizzes.collectAsStateWithLifecycle()
        return latestQuizzes.isNotEmpty()
    }

    @Composable
    override fun render() {
        val context = LocalContext.current
        val latestQuizzes by this.latestQuizzes.collectAsStateWithLifecycle()
        val moreLatestQuizzes = latestQuizzes.take(MAX_LATEST_QUIZ_ITEMS)
        QuizItemList(
            latestQuizzes = moreLatestQuizzes,
            onAppearItem = remember(this) { { quiz: QuizUnionQuestionGroup -> send(EopAction.View, quiz) } },
            onClickItem = remember(this, context) {
                { quiz: QuizUnionQuestionGroup ->
                    send(EopAction.Tap, quiz)
                    quizNavigator.openUnionQuestionGroup(context, quiz.id.value, LauncherId.Top)
                }
            },
        )
    }

    /** A view or tap of a latest quiz, under the latest quizzes' title prefix and the group id. */
    private fun send(action: EopAction, quiz: QuizUnionQuestionGroup) {
        topEopLogger.sendSimple(
            EopService.Top,
            action,
            TrackingKey.M3comapp_1_1Key,
            TRACKING_VALUE_LATEST_QUIZZES_TITLE_PREFIX + quiz.id.value,
        )
    }

    companion object {
        /**
         * At most two latest quizzes appear on the top screen.
         */
        private const val MAX_LATEST_QUIZ_ITEMS = 2

        internal const val TRACKING_VALUE_CLINICAL_QUIZ_TITLE_PREFIX = "quiz_title_clinical_"

        internal const val TRACKING_VALUE_LATEST_QUIZZES_TITLE_PREFIX = "quiz_title_"
    }
}
