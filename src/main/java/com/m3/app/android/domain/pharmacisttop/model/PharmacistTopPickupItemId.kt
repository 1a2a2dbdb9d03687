/*
 * Wraps an item ID string in an inline class that both kotlinx serialization and Java
 * serialization accept.
 */
package com.m3.app.android.domain.pharmacisttop.model

import kotlinx.serialization.Serializable

/**
 * ピックアップされたアイテムの ID。
 */
@Serializable
public inline class PharmacistTopPickupItemId(
  public val value: String
) : java.io.Serializable {

  public companion object {
    private const val serialVersionUID: Long = -29170L
  }
}
