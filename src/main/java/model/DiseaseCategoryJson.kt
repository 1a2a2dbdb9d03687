/*
 * Serializable disease category with an integer id, a name and an enabled flag, under a fixed
 * serial name.
 */
package model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.common.DiseaseCategoryJson")
data class DiseaseCategoryJson(
	val id: Int,
	val name: String,
	val enabled: Boolean
)
