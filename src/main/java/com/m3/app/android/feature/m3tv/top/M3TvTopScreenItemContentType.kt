package com.m3.app.android.feature.m3tv.top

/**
 * Looks items up by index; the index must be within items.
 */
internal class M3TvTopScreenItemContentType(
    private val items: List<M3TvTopEffect>,
    private val contentType: (M3TvTopEffect) -> Any,
) : (Int) -> Any {
    override fun invoke(index: Int) = contentType(items[index])
}
