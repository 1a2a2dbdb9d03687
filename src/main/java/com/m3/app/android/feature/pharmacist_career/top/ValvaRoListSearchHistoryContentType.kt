/*
 * Maps a list index to a content type by applying contentType to items[index]; an out-of-range
 * index throws.
 */
package com.m3.app.android.feature.pharmacist_career.top

import com.m3.app.android.domain.pharmacist_career.model.ValvaRoItem

class ValvaRoListSearchHistoryContentType(
    private val items: List<ValvaRoItem>,
    private val contentType: (ValvaRoItem) -> Any?,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
