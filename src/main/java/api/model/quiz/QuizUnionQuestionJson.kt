/*
 * Reads a quiz question from JSON, with its answer choices and images, and turns it into the app's
 * domain question. Raw integer ids become typed question and choice ids, and each nested choice
 * and image is rebuilt as its domain counterpart.
 */
package api.model.quiz

import app.quiz.result.QuizUnionAnswerChoice
import app.quiz.result.QuizUnionImage
import app.quiz.result.QuizUnionQuestion
import com.m3.app.android.domain.quiz.model.QuizUnionAnswerChoiceId
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionId
import kotlinx.serialization.Serializable

@Serializable
data class QuizUnionQuestionJson(
    val id: Int,
    val title: String,
    val body: String,
    val answerChoices: List<QuizUnionAnswerChoiceJson>,
    val images: List<QuizUnionImageJson>,
) {
    /**
     * Fills new ArrayLists in source order, so an empty choice or image list gives an empty domain
     * list and the choice order from the JSON is kept.
     */
    fun toDomain(): QuizUnionQuestion {
        return QuizUnionQuestion(
            id = QuizUnionQuestionId(id),
            title = title,
            body = body,
            answerChoices = answerChoices.mapTo(ArrayList()) {
                QuizUnionAnswerChoice(
                    id = QuizUnionAnswerChoiceId(it.id),
                    text = it.text
                )
            },
            images = images.mapTo(ArrayList()) {
                QuizUnionImage(
                    url = it.url,
                    caption = it.caption
                )
            }
        )
    }
}
