/*
 * Maps a lazy list index to a content type by applying contentType to the row at that index.
 */
package com.m3.app.android.feature.dorranex.top

import com.m3.app.android.feature.dorranex.top.DorranexTopContract.DorranexTopState.ListRow

class DorranexListItemContentType(
    val contentType: (ListRow) -> Any?,
    val items: List<ListRow>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
