/*
 * A serializable value for one category, carrying its items and whether more exist.
 */
package com.m3.app.android.domain.obrivio.model

import kotlinx.serialization.Serializable

@Serializable
data class ObrivioCategory(
  val id: ObrivioCategoryId,
  val name: String,
  val shortName: String,
  val items: List<ObrivioListItem>,
  val readableMore: Boolean,
)
