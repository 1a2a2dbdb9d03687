/*
 * Looks up the item at a list index and returns the key the wrapped function computes for that
 * item.
 */
package com.m3.app.android.feature.cytevan.top.prizelistcategory

class PrizeCategoryGroupsKeyWrapper(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key.invoke(items[index])
    }
}
