/*
 * Serializable category value that groups its list items under an id and two names.
 */
package com.m3.app.android.domain.braviro.model

import kotlinx.serialization.Serializable

@Serializable
public data class BraviRoCategory(
  val id: BraviRoCategoryId,
  val name: String,
  val shortName: String,
  val readableMore: Boolean,
  val items: List<BraviRoListItem>,
)
