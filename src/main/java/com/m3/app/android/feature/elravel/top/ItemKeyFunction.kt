/*
 * Maps a list index to a key by applying the key function to the item at that index.
 */
package com.m3.app.android.feature.elravel.top

import kotlin.jvm.internal.Lambda

class ItemKeyFunction(private val key: (Any) -> Any, private val items: List<Any>) : Lambda<Any>(1), Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key.invoke(items[index])
    }
}
