/*
 * Serializable lounge category holding an identifier plus full and short names.
 */
package com.m3.app.android.domain.lounge.model

import kotlinx.serialization.Serializable

@Serializable
data class LoungeCategory(
  val id: LoungeCategoryId,
  val name: String,
  val shortName: String
)
