/*
 * Link shown with a quiz result: an optional description, the link text and the target Uri.
 */
package app.quiz.result

import android.net.Uri

data class QuizUnionQuestionResultLink(
    val description: String?,
    val linkText: String,
    val url: Uri,
)
