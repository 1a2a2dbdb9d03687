package app.quiz.result

import com.m3.app.android.domain.quiz.model.QuizAnswerChoiceId
import com.m3.app.android.domain.quiz.model.QuizQuestion

/**
 * One question of the questions screen with the choice the user picked for it; null while the
 * question is unanswered.
 */
data class QuizQuestionItem(
    val question: QuizQuestion,
    val selectedChoiceId: QuizAnswerChoiceId?,
)
