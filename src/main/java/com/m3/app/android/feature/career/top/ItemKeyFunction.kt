/*
 * Returns the list key for an index by passing the index and its item to key.
 */
package com.m3.app.android.feature.career.top

internal class ItemKeyFunction(
    private val key: (index: Int, CareerTopItem) -> Any,
    private val items: List<CareerTopItem>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(index, items[index])
}
