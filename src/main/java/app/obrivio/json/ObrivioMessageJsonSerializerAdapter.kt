package app.obrivio.json

import app.api.serializer.IgnoreParsingErrorsListSerializer

/**
 * マクンメッセージ (JSON向け) のリスト用シリアライザアダプタ.
 */
object ObrivioMessageJsonSerializerAdapter : IgnoreParsingErrorsListSerializer<ObrivioMessageJson>(ObrivioMessageJson.serializer())
