/*
 * Decodes a quiz question group's result payload and turns it into the domain result model.
 * kotlinx.serialization fills this class first, and then toModel wraps the raw ids and points in
 * their domain types. It also rebuilds each nested question result, answer choice, image and link,
 * and matches the review string to an enum entry. No state is shared between calls, so toModel can
 * run any time after decoding.
 */
package api.model.quiz

import kotlinx.serialization.Serializable
import serializer.ZonedDateTimeSerializer
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.quiz.model.QuizUnionAnswerChoiceId
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionGroupId
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionGroupReviewType
import app.quiz.result.QuizUnionAnswerChoice
import app.quiz.result.QuizUnionImage
import app.quiz.result.QuizUnionQuestionGroupResult
import app.quiz.result.QuizUnionQuestionResult
import app.quiz.result.QuizUnionQuestionResultLink
import java.time.ZonedDateTime

/**
 * Only sourceInfo, userReview and textLink have defaults, so they may be absent from the input and
 * become null. Any other missing field makes decoding throw. openAt is parsed by
 * ZonedDateTimeSerializer, so its offset or zone comes from that serializer's format.
 */
@Serializable
data class QuizUnionQuestionGroupResultJson(
    val questionGroupId: Int,
    val actionPoint: Int,
    val serviceName: String,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val openAt: ZonedDateTime,
    val sourceInfo: String? = null,
    val questionResults: List<QuizUnionQuestionResultJson>,
    val userReview: String? = null,
    val wantToKnowMoreReviewCount: Int,
    val easyReviewCount: Int,
    val difficultReviewCount: Int,
    val isClearBefore: Boolean,
    val isClear: Boolean,
    val isFirstClear: Boolean,
    val textLink: QuizResultTextLinkJson? = null,
    val showServiceNavigation: Boolean,
) {
    /**
     * Builds a new model on each call and leaves this object unchanged. Question results keep
     * their input order in a fresh ArrayList. A null selected choice or answer image stays null,
     * but correctAnswerChoice is always mapped. userReview is matched to an enum entry by exact,
     * case-sensitive name, so null, an unknown value or a different-case spelling of an entry's
     * name all give null. showServiceNavigation is passed on under the name
     * isVisibleLatestQuizzes.
     */
    fun toModel(): QuizUnionQuestionGroupResult =
        QuizUnionQuestionGroupResult(
            questionGroupId = QuizUnionQuestionGroupId(questionGroupId),
            actionPoint = Point.ActionPoint(actionPoint),
            serviceName = serviceName,
            openAt = openAt,
            sourceInfo = sourceInfo,
            questionResults = questionResults
                .mapTo(ArrayList()) { questionResult ->
                    QuizUnionQuestionResult(
                        question = questionResult.question.toDomain(),
                        correctCount = questionResult.correctCount,
                        allCount = questionResult.allCount,
                        explanation = questionResult.explanation,
                        correctAnswerChoice = questionResult.correctAnswerChoice.let { answerChoice ->
                            QuizUnionAnswerChoice(
                                id = QuizUnionAnswerChoiceId(answerChoice.id),
                                text = answerChoice.text,
                            )
                        },
                        selectedAnswerChoice = questionResult.selectedAnswerChoice?.let { answerChoice ->
                            QuizUnionAnswerChoice(
                                id = QuizUnionAnswerChoiceId(answerChoice.id),
                                text = answerChoice.text,
                            )
                        },
                        answerImage = questionResult.answerImage?.let { image ->
                            QuizUnionImage(
                                url = image.url,
                                caption = image.caption,
                            )
                        },
                    )
                },
            userReview = QuizUnionQuestionGroupReviewType.entries
                .find { it.name == userReview },
            wantToKnowMoreReviewCount = wantToKnowMoreReviewCount,
            easyReviewCount = easyReviewCount,
            difficultReviewCount = difficultReviewCount,
            link = textLink?.let {
                // The link's url and text come from the nested link object, while the description
                // comes from the outer textLink.
                QuizUnionQuestionResultLink(
                    description = it.text,
                    linkText = it.link.text,
                    url = it.link.url,
                )
            },
            isVisibleLatestQuizzes = showServiceNavigation,
            isFirstClear = isFirstClear,
            isClear = isClear,
            isClearBefore = isClearBefore,
        )
}
