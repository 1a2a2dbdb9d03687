/*
 * Top-level JSON wrapper whose categories list is decoded through M3TvCategoryJsonListSerializer.
 */
package app.api.m3tv

import kotlinx.serialization.Serializable

@Serializable
data class M3TvCategoriesJson(
  val categories: @Serializable(M3TvCategoryJsonListSerializer::class) List<M3TvCategoryJson>,
)
