package app.api.m3tv

import kotlinx.serialization.Serializable

/**
 * One page of a category's contents; readableMore tells whether another page follows. Contents
 * that fail to decode are dropped from the list.
 */
@Serializable
data class M3TvContentsJson(
  val readableMore: Boolean,
  val contents: @Serializable(M3TvContentJsonListSerializer::class) List<M3TvContentJson>,
)
