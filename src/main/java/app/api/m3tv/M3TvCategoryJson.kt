/*
 * One category record, with contents decoded through M3TvContentJsonListSerializer instead of the
 * default list serializer.
 */
package app.api.m3tv

import kotlinx.serialization.Serializable

@Serializable
data class M3TvCategoryJson(
  val id: Int,
  val name: String,
  val shortName: String,
  val readableMore: Boolean,
  val contents: @Serializable(M3TvContentJsonListSerializer::class) List<M3TvContentJson>,
)
