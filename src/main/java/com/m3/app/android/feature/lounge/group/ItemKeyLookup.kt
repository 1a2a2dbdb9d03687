/*
 * Looks up items[index] and returns the key computed for it by key.
 */
package com.m3.app.android.feature.lounge.group

class ItemKeyLookup(
  private val items: List<Any?>,
  private val key: (Any?) -> Any,
) : (Int) -> Any {
  override fun invoke(index: Int): Any {
    return key(items[index])
  }
}
