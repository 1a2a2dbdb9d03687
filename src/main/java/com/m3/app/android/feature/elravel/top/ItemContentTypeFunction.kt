/*
 * Maps a list index to a content type by applying the given SortShortcutFunction to the item at
 * that index; an out-of-range index throws.
 */
package com.m3.app.android.feature.elravel.top

import com.m3.app.android.feature.common.compose.component.serviceshortcut.sortshortcut.SortShortcutFunction
import kotlin.jvm.internal.Lambda

class ItemContentTypeFunction(private val contentType: SortShortcutFunction, private val items: List<Any>) : Lambda<Any>(1), Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return contentType.invoke(items[index])
    }
}
