package com.m3.app.android.domain.braviro.model

import item.ItemId

public fun BraviRoItemId.toItemKey(): ItemId {
  // Exhaustive over both id kinds; each keeps its value and maps to the matching ItemId kind.
  return when (this) {
    is BraviRoItemId.Article -> ItemId.Article(value)
    is BraviRoItemId.Paper -> ItemId.Paper(value)
  }
}
