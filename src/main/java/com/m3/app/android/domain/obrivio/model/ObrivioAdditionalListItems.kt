/*
 * Holds a further batch of list items along with a flag for whether more can be read. Equality,
 * hash and text form are written by hand over both fields.
 */
package com.m3.app.android.domain.obrivio.model

import kotlinx.serialization.Serializable

@Serializable
class ObrivioAdditionalListItems(
  val items: List<ObrivioListItem>,
  val readableMore: Boolean,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ObrivioAdditionalListItems) return false
    return items == other.items &&
      readableMore == other.readableMore
  }

  override fun hashCode(): Int {
    var result = items.hashCode()
    // Folds in the flag's hash with multiplier 31, so two objects that equals accepts always share
    // a hash.
    result = 31 * result + readableMore.hashCode()
    return result
  }

  override fun toString(): String {
    return "ObrivioAdditionalListItems(items=$items, readableMore=$readableMore)"
  }
}
