/*
 * Builds the quiz block of the top screen from the quiz store's two flows: latest quizzes and past
 * quizzes. Latest quizzes are filtered to unanswered ones, and that filtered flow drives both
 * whether the section has items and which list renders. Unanswered latest quizzes take priority;
 * past quizzes appear only when none remain. Each card reports a view when seen and a tap when
 * opened through the shared logger, and taps also navigate with LauncherId.
 */
package com.m3.app.android.feature.alrabex.section

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.quiz.QuizStore
import com.m3.app.android.domain.quiz.model.QuizQuestionParameter
import com.m3.app.android.feature.topcommon.section.TopSection
import com.m3.app.android.navigator.LifestyleNavigator
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopLogger
import com.m3.app.shared.feature.eop.sendEopEvent
import eoppage.EopPage
import kotlinx.coroutines.flow.map
import latestquiz.LatestQuiz
import latestquiz.toGenre
import quizlog.QuestionGroupId
import quizlog.QuestionId

class QuizSection(
    private val topEopLogger: EopLogger,
    private val quizStore: QuizStore,
    private val quizNavigator: LifestyleNavigator,
) : TopSection {
    override val key = "Quiz"

    override val title = "Quiz"

    // 回答済みのクイズを除いた最新クイズ
    private val pendingQuizzes = quizStore.latestQuizzes.map { quizzes -> quizzes.filterNot { it.isAnswered } }

    /**
     * True when either list is non-empty. Both flows start from emptyList, so this reads false
     * until one of them emits.
     */
    @Composable
    override fun hasItems(): Boolean = (pendingQuizzes.collectAsStateWithLifecycle(emptyList()).value.isNotEmpty()
            || quizStore.pastQuizzes.collectAsStateWithLifecycle(emptyList()).value.isNotEmpty())

    @Composable
    override fun renderContent() {
        val context = LocalContext.current
        // Shadows the property, so the rest of this method uses the already collected list.
        val pendingQuizzes = pendingQuizzes.collectAsStateWithLifecycle(emptyList()).value
        // Exactly one branch renders. Past quizzes stay hidden while even one unanswered latest
        // quiz exists.
        if (pendingQuizzes.isNotEmpty()) {
            // 毎日／毎夕／ランキングの最新クイズ
            latestQuizSection(
                quizzes = pendingQuizzes.chunked(2),
                onSeen = { quiz ->
                    when (quiz) {
                        is LatestQuiz.Daily -> {
                            val genre = toGenre(quiz.genre)
                            // Daily and Evening use the logger's typed view method, keyed by genre
                            // and question id.
                            topEopLogger.logQuizTitleView(genre, QuestionId(quiz.questionId))
                        }
                        is LatestQuiz.Evening -> {
                            val genre = toGenre(quiz.genre)
                            topEopLogger.logQuizTitleView(genre, QuestionId(quiz.questionId))
                        }
                        is LatestQuiz.Ranking -> {
                            val genre = toGenre(quiz.genre)
                            val qgid = QuestionGroupId(quiz.questionGroupId)
                            // Ranking quizzes have a question group rather than a single question,
                            // so they send a raw event. The label is built from the genre value
                            // and group id; genre v with group 12 gives "quiz_title_v_12".
                            sendEopEvent(
                                topEopLogger,
                                EopService.Top,
                                EopAction.View,
                                EopPage.Top,
                                "quiz_title_${genre.value}_${quiz.questionGroupId}",
                            )
                        }
                    }
                },
                onTap = { quiz ->
                    when (quiz) {
                        is LatestQuiz.Daily -> {
                            // Only the Daily kind is passed to navigation, not this quiz's
                            // questionId. The tap is logged after navigation is started.
                            quizNavigator.navigateToQuizQuestion(context, QuizQuestionParameter.Daily, LauncherId)
                            val genre = toGenre(quiz.genre)
                            topEopLogger.logQuizTitleTap(genre, QuestionId(quiz.questionId))
                        }
                        is LatestQuiz.Evening -> {
                            quizNavigator.navigateToQuizQuestion(context, QuizQuestionParameter.Evening, LauncherId)
                            val genre = toGenre(quiz.genre)
                            topEopLogger.logQuizTitleTap(genre, QuestionId(quiz.questionId))
                        }
                        is LatestQuiz.Ranking -> {
                            // Ranking opens its group by questionGroupId, and its tap label
                            // matches the view label above.
                            quizNavigator.navigateToQuizQuestionGroup(context, quiz.questionGroupId, LauncherId)
                            val genre = toGenre(quiz.genre)
                            val qgid = QuestionGroupId(quiz.questionGroupId)
                            sendEopEvent(
                                topEopLogger,
                                EopService.Top,
                                EopAction.Tap,
                                EopPage.Top,
                                "quiz_title_${genre.value}_${quiz.questionGroupId}",
                            )
                        }
                    }
                }
            )
        } else {
            // 過去クイズ
            val pastQuiz = quizStore.pastQuizzes.collectAsStateWithLifecycle(emptyList()).value
            // Past quizzes share one fixed label prefix regardless of genre, so quiz 7 logs
            // "quiz_title_clinical_7".
            rankingQuizSection(
                quizzes = pastQuiz,
                onSeen = { quiz ->
                    val questionId = QuestionId(quiz.id)
                    sendEopEvent(
                        topEopLogger,
                        EopService.Top,
                        EopAction.View,
                        EopPage.Top,
                        "quiz_title_clinical_${quiz.id}",
                    )
                },
                onTap = { quiz ->
                    val parameter = QuizQuestionParameter.Past(quiz)
                    quizNavigator.navigateToQuizQuestion(context, parameter, LauncherId)
                    val questionId = QuestionId(quiz.id)
                    sendEopEvent(
                        topEopLogger,
                        EopService.Top,
                        EopAction.Tap,
                        EopPage.Top,
                        "quiz_title_clinical_${quiz.id}",
                    )
                }
            )
        }
    }
}
