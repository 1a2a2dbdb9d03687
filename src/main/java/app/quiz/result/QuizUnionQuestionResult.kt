/*
 * Pairs a quiz question with its answer choices, answer counts, explanation and optional image.
 */
package app.quiz.result

data class QuizUnionQuestionResult(
    val question: QuizUnionQuestion,
    val correctCount: Int,
    val allCount: Int,
    val explanation: String,
    val correctAnswerChoice: QuizUnionAnswerChoice,
    val selectedAnswerChoice: QuizUnionAnswerChoice?,
    val answerImage: QuizUnionImage?,
) {
    /**
     * Compares only the choice ids; when nothing was selected the right side is null.
     */
    val isCorrect get() = correctAnswerChoice.id == selectedAnswerChoice?.id
}
