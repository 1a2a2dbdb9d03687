/*
 * Models the category list response, whose categories array is decoded through
 * M2PlusCategoryJsonListSerializer instead of the default list serializer.
 */
package m2plus.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level SerialName fixes the descriptor name, independent of this Kotlin package.
 */
@Serializable
@SerialName("com.m3.app.android.infra.api.model.m2plus.M2PlusCategoriesJson")
data class M2PlusCategoriesJson(
    @Serializable(M2PlusCategoryJsonListSerializer::class)
    @SerialName("categories")
    val categories: List<M2PlusCategoryJson>
)
