/*
 * Adapts a per-item content-type function to an index-based one by reading the item at that index
 * from a fixed list.
 */
package com.m3.app.android.feature.elvarex.top

internal class ItemContentTypeLookup(
    private val contentType: (ElvaRexTopItem) -> Any,
    private val items: List<ElvaRexTopItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return contentType(items[index])
    }
}
