/*
 * Looks up the item at a list index and returns the content type the wrapped function gives for
 * that item.
 */
package com.m3.app.android.feature.cytevan.top.prizelistcategory

class PrizeCategoryGroupsContentTypeWrapper(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
