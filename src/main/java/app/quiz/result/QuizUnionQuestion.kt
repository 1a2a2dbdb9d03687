/*
 * Describes one question: its title, its body, and its answer choices and images, both held as
 * mutable ArrayLists.
 */
package app.quiz.result

import com.m3.app.android.domain.quiz.model.QuizUnionQuestionId

import java.util.ArrayList

data class QuizUnionQuestion(
    val id: QuizUnionQuestionId,
    val title: String,
    val body: String,
    val answerChoices: ArrayList<QuizUnionAnswerChoice>,
    val images: ArrayList<QuizUnionImage>,
)
