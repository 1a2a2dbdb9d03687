/*
 * Holds the links for quiz notifications; the record and rule links are required, while a missing
 * trivia text or free-area HTML decodes as null.
 */
package api.model.quiz

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.quiz.QuizNotificationLinksJson")
data class QuizNotificationLinksJson(
    val triviaLinkText: String? = null,
    val freeAreaHtml: String? = null,
    val recordLink: QuizNotificationLinkJson,
    val ruleLink: QuizNotificationLinkJson,
)
