package com.m3.app.android.domain.customizearea

abstract class RotatingPicker<T>(all: List<T>) {

  abstract fun filterItems(filter: (T) -> Boolean): ArrayList<T>

  val items: List<T> = all
  internal var position: Int = 0

  /**
   * Reads the current item without advancing; returns null when nothing is available.
   */
  fun peekItem(): T? {
    val filteredItems = filterItems { true }

    if (filteredItems.isEmpty()) return null

    val index = position % filteredItems.size
    return filteredItems[index]
  }

  companion object {
    // Returns the item at the current position and advances the position.
    fun <U> nextItem(picker: RotatingPicker<U>): U? {
      val filteredItems = picker.filterItems { true }

      if (filteredItems.isEmpty()) return null

      // Position grows without bound and is taken modulo the current size, so rotation continues
      // if the filtered list shrinks; e.g. position 5 over 3 items picks index 2.
      val index = picker.position++ % filteredItems.size
      return filteredItems[index]
    }
  }
}
