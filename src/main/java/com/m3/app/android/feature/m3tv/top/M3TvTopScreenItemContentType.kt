/*
 * Resolves an index's content type by applying the given mapper to items[index].
 */
package com.m3.app.android.feature.m3tv.top

internal class M3TvTopScreenItemContentType(
    private val items: List<TopListItem>,
    private val contentType: (TopListItem) -> Any,
) : (Int) -> Any {
    override fun invoke(index: Int) = contentType(items[index])
}
