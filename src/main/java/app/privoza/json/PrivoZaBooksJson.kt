/*
 * Decodes a list of books together with the readableMore flag. The books list goes through
 * BookJsonListSerializer.
 */
package app.privoza.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.privoza.PrivoZaBooksJson")
data class PrivoZaBooksJson(
    @Serializable(BookJsonListSerializer::class)
    val books: List<PrivoZaBookJson>,
    val readableMore: Boolean,
)
