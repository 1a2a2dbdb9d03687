/*
 * Looks up items[index] and returns contentType applied to it, so an out-of-range index throws.
 */
package com.m3.app.android.feature.lounge.group

class ItemContentTypeLookup(
  private val items: List<Any?>,
  private val contentType: (Any?) -> Any?,
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? = contentType(items[index])
}
