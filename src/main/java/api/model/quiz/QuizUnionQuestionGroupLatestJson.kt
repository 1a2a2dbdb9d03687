/*
 * A quiz question group record with genre and action point but no open time; thumbnail is a
 * non-null Uri without a default, so every property must be present.
 */
package api.model.quiz

import android.net.Uri
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializer.UriSerializer

@Serializable
@SerialName("com.m3.app.android.infra.api.model.quiz.QuizUnionQuestionGroupLatestJson")
data class QuizUnionQuestionGroupLatestJson(
    val id: Int,
    val title: String,
    val serviceName: String,
    val genre: String,
    val actionPoint: Int,
    @Serializable(with = UriSerializer::class)
    val thumbnail: Uri,
    val cleared: Boolean,
    val answered: Boolean,
)
