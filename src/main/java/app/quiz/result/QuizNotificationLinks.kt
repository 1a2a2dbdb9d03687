package app.quiz.result

import android.net.Uri

/**
 * The notices of the quiz top: an optional trivia link text and free-area HTML, and the record
 * and rule links.
 */
data class QuizNotificationLinks(
    val triviaLinkText: String?,
    val freeAreaHtml: String?,
    val recordLink: QuizNotificationLink,
    val ruleLink: QuizNotificationLink,
)

data class QuizNotificationLink(
    val text: String,
    val url: Uri,
)
