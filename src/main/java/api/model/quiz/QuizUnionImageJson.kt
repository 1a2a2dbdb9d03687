package api.model.quiz

import android.net.Uri
import kotlinx.serialization.Serializable
import serializer.UriSerializer2

/**
 * url goes through UriSerializer2 because android.net.Uri has no built-in kotlinx serializer.
 */
@Serializable
data class QuizUnionImageJson(
    @Serializable(UriSerializer2::class)
    val url: Uri,
    val caption: String
)
