/*
 * Decodes a JSON array item by item, so that one bad item is dropped instead of failing the whole
 * list. deserialize first reads the array as raw JsonElements. It then decodes each element with
 * the subclass's element serializer through the shared json instance. A SerializationException on
 * an element is passed to ErrorCallbackHolder's callback (when one is set) and to AppLog, and the
 * element then turns into null, which mapNotNull removes.
 */
package app.api.serializer

import com.m3.app.android.infra.api.json
import errors.ErrorCallbackHolder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement
import logging.AppLog

/**
 * リストの特定の要素のパースに失敗してもデシリアライズ自体は継続し、それ以外の要素を解析可能にするSerializer
 *
 * パースに失敗したリスト要素は無視されますので、リストのサイズはサーバーレスポンスのjsonとは異なる点に注意してください。
 *
 * @param elementSerializer リスト要素のSerializer
 */
abstract class IgnoreParsingErrorsListSerializer<T>(private val elementSerializer: KSerializer<T>) : KSerializer<List<T>> {
    /**
     * The descriptor is built anew on each access; its name joins this class's simple name with
     * the element's serial name.
     */
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor(
            "${IgnoreParsingErrorsListSerializer::class.simpleName!!}_${elementSerializer.descriptor.serialName}",
            PrimitiveKind.STRING,
        )

    override fun serialize(encoder: Encoder, value: List<T>) {
        // Tが型消去されているため、実行時にIllegalArgumentExceptionとなる
        json.encodeToJsonElement<List<Any?>>(value)
    }

    override fun deserialize(decoder: Decoder): List<T> {
        // Reading raw JsonElements first means the array itself must be valid JSON; only errors
        // from mapping single elements are caught below.
        val wrappers = decoder.decodeSerializableValue(ListSerializer(JsonElement.serializer()))
        return wrappers.mapNotNull { wrapper ->
            try {
                json.decodeFromJsonElement(elementSerializer, wrapper)
            } catch (cause: SerializationException) {
                ErrorCallbackHolder.errorCallback?.invoke(cause)
                AppLog.broadcaster.logError(cause)
                null
            }
        }
    }
}
