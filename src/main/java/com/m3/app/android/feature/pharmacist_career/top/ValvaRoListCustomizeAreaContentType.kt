/*
 * Maps a list index to a content type by applying contentType to items[index]; an out-of-range
 * index throws.
 */
package com.m3.app.android.feature.pharmacist_career.top

import com.m3.app.android.domain.customizearea.CustomizeArea

class ValvaRoListCustomizeAreaContentType(
    private val items: List<CustomizeArea>,
    private val contentType: (CustomizeArea) -> Any?,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
