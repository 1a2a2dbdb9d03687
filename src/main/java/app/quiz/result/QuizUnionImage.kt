/*
 * Pairs an image Uri with a caption that cannot be null.
 */
package app.quiz.result

import android.net.Uri

data class QuizUnionImage(
    val url: Uri,
    val caption: String,
)
