/*
 * Maps an item id to the matching pellaria ItemId key.
 */
package com.m3.app.android.domain.braviro.model

import app.pellaria.ItemId

public fun BraviRoItemId.toItemKey(): ItemId {
  // With no else branch, this when compiles only while Article and Paper cover every case.
  return when (this) {
    is BraviRoItemId.Article -> app.pellaria.BraviRoArticleId(value)
    is BraviRoItemId.Paper -> app.pellaria.BraviRoPaperId(value)
  }
}
