/*
 * Wraps an Int as its own id type, inlined to a bare Int where possible, and serializable both
 * ways.
 */
package com.m3.app.android.domain.pharmacist_career.model

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class ValvaRoEaseOfWorkTypeId(val value: Int) : java.io.Serializable {
  companion object {
    private const val serialVersionUID: Long = -13302
  }

  override fun toString(): String = "ValvaRoEaseOfWorkTypeId(value=$value)"
}
