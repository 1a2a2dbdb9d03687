/*
 * Adapts a per-item key function to an index-based one by reading the item at that index from a
 * fixed list.
 */
package com.m3.app.android.feature.elvarex.top

internal class ItemKeyLookup(
    private val key: (ElvaRexTopItem) -> Any,
    private val items: List<ElvaRexTopItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
