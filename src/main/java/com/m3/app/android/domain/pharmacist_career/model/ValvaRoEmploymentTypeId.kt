/*
 * Gives an Int its own employment-type id type, usually stored as the bare Int, with a readable
 * toString.
 */
package com.m3.app.android.domain.pharmacist_career.model

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class ValvaRoEmploymentTypeId(val value: Int) : java.io.Serializable {
  companion object {
    private const val serialVersionUID: Long = -56
  }

  override fun toString(): String = "ValvaRoEmploymentTypeId(value=$value)"
}
