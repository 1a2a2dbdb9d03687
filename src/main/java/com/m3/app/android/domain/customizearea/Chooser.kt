/*
 * Cycles through the items that a subclass's filter returns, keeping one position counter that
 * both next and current read.
 */
package com.m3.app.android.domain.customizearea

abstract class Chooser<T : Any>(private val all: List<T>) {
    private var index: Int = 0

    internal abstract fun filter(block: T.() -> Boolean): ArrayList<T>

    val items: List<T> get() = all

    /**
     * Returns the next available item, cycling through the list.
     */
    fun next(): T? {
        val selectedItems =
            filter { true }
        if (selectedItems.isEmpty()) return null
        // Index is read then advanced, so with three items next yields 0, 1, 2, 0, and current
        // then returns what next will yield.
        return selectedItems[index++ % selectedItems.size]
    }

    fun current(): T? {
        val selectedItems =
            filter { true }
        if (selectedItems.isEmpty()) return null
        return selectedItems[index % selectedItems.size]
    }
}
