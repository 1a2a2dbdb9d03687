/*
 * Holds a list of categories, read with ElraVelCategoryJsonSerializer in place of the default list
 * serializer, under a fixed serial name.
 */
package app.elravel.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.elravel.ElraVelCategoriesJson")
data class ElraVelCategoriesJson(@Serializable(with = ElraVelCategoryJsonSerializer::class) val categories: List<ElraVelCategoryJson>)
