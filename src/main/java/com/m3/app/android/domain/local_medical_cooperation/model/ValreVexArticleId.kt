/*
 * Wraps an Int article ID in an inline value class that is serializable by both
 * kotlinx.serialization and java.io.Serializable.
 */
package com.m3.app.android.domain.local_medical_cooperation.model

import kotlinx.serialization.Serializable

// 連携医療機関向け記事ID
@Serializable
@JvmInline
value class ValreVexArticleId(
  val value: Int,
) : java.io.Serializable {
  companion object {
    private const val serialVersionUID = -6334682731221L
  }
}
