/*
 * Resolves an index's list key by applying the given key function to items[index].
 */
package com.m3.app.android.feature.m3tv.top

internal class M3TvTopScreenItemKey(
    private val items: List<TopListItem>,
    private val key: (TopListItem) -> Any,
) : (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}
