/*
 * Holds a ValvaRoEmploymentTypeId with its name; both kotlinx.serialization and Java serialization
 * can write and read it.
 */
package com.m3.app.android.domain.pharmacist_career.model

import kotlinx.serialization.Serializable

@Serializable
data class ValvaRoEmploymentType(
  val id: ValvaRoEmploymentTypeId,
  val name: String
) : java.io.Serializable {
  companion object {
    private const val serialVersionUID: Long = -20108
  }
}
