/*
 * Wraps the categories list, which is decoded through CategoryJsonSerializerAdapter rather than
 * the default list serializer.
 */
package app.obrivio.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit serial name keeps the serialized type name fixed even if this class is moved or
 * renamed.
 */
@Serializable
@SerialName("com.m3.app.android.infra.api.model.obrivio.ObrivioCategoriesJson")
data class ObrivioCategoriesJson(
    val categories: @Serializable(with = CategoryJsonSerializerAdapter::class) List<ObrivioCategoryJson>,
)
