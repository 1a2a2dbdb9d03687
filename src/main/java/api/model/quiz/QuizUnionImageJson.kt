package api.model.quiz

import android.net.Uri
import kotlinx.serialization.Serializable
import serializer.UriSerializer

/**
 * url goes through UriSerializer because android.net.Uri has no built-in kotlinx serializer.
 */
@Serializable
data class QuizUnionImageJson(
    @Serializable(UriSerializer::class)
    val url: Uri,
    val caption: String
)
