/*
 * Pairs a ValvaRoEaseOfWorkTypeId with a name string, serializable through both
 * kotlinx.serialization and Java serialization.
 */
package com.m3.app.android.domain.pharmacist_career.model

import kotlinx.serialization.Serializable

@Serializable
data class ValvaRoEaseOfWorkType(
  val id: ValvaRoEaseOfWorkTypeId,
  val name: String
) : java.io.Serializable {
  companion object {
    private const val serialVersionUID: Long = -106
  }
}
