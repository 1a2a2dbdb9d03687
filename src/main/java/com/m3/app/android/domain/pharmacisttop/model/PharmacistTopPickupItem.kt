/*
 * Holds one picked-up item as a serializable value: an id, a title, an optional service name, an
 * item type and a detail link.
 */
package com.m3.app.android.domain.pharmacisttop.model

import android.net.Uri
import kotlinx.serialization.Serializable
import serializer.UriSerializer

/**
 * The detail link is an Android Uri, so it is written and read through UriSerializer.
 */
@Serializable
public data class PharmacistTopPickupItem(
  /** ID。 */
  public val id: PharmacistTopPickupItemId,

  /** タイトル。 */
  public val title: String,

  /** サービス名。 */
  public val serviceName: String?,

  /** アイテムの種別。 */
  public val itemType: String,

  /**
   * 詳細 URL。
   */
  @Serializable(with = UriSerializer::class)
  public val detailUrl: Uri
) {

  public companion object
}
