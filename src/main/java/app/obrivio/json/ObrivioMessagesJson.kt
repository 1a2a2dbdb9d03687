package app.obrivio.json

import kotlinx.serialization.Serializable

/**
 * マクンメッセージ (JSON向け) のリスト.
 * @property messages マクンメッセージ
 */
@Serializable
data class ObrivioMessagesJson(
    val messages: List<ObrivioMessageJson>,
)
