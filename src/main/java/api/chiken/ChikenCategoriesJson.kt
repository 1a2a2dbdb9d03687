package api.chiken

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.chiken.ChikenCategoriesJson")
data class ChikenCategoriesJson(
    val categories: List<ChikenCategoryJson>,
)
