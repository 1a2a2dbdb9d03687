package app.obrivio.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Messages use their own list adapter, so message parsing is handled by
 * ObrivioMessageJsonSerializerAdapter instead of the default list serializer for that field.
 */
@Serializable
@SerialName("com.m3.app.android.infra.api.model.obrivio.ObrivioCategoryJson")
data class ObrivioCategoryJson(
    val id: Int,
    val name: String,
    val shortName: String,
    val messages: @Serializable(with = ObrivioMessageJsonSerializerAdapter::class) List<ObrivioMessageJson>,
    val readableMore: Boolean,
)
