/*
 * Holds the decoded category list, which is read through TelvanorCategoryJsonListSerializer rather
 * than the default list serializer.
 */
package app.telvanor.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.telvanor.TelvanorCategoriesJson")
public data class TelvanorCategoriesJson(
    @Serializable(with = TelvanorCategoryJsonListSerializer::class)
    val categories: List<TelvanorCategoryJson>,
)
