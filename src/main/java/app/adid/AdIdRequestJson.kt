package app.adid

import kotlinx.serialization.Serializable

/**
 * 広告ID送信のリクエストボディ。limited is true when the user limits ad tracking.
 */
@Serializable
data class AdIdRequestJson(
    val adId: String,
    val limited: Boolean,
)
