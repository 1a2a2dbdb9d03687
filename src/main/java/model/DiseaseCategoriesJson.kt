/*
 * Serializable wrapper that holds a list of disease categories under a fixed serial name.
 */
package model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.common.DiseaseCategoriesJson")
data class DiseaseCategoriesJson(
	val categories: List<DiseaseCategoryJson>
)
