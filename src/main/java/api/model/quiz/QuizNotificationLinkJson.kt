/*
 * Decodes a link as its text plus a URL that UriSerializer converts into an Android Uri.
 */
package api.model.quiz

import android.net.Uri
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializer.UriSerializer

@Serializable
@SerialName("com.m3.app.android.infra.api.model.quiz.QuizNotificationLinkJson")
data class QuizNotificationLinkJson(
    val text: String,
    val url: @Serializable(UriSerializer::class) Uri,
)
