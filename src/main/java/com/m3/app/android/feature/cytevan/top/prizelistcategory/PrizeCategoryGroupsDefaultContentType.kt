/*
 * Gives null as the content type for every item, whatever it is.
 */
package com.m3.app.android.feature.cytevan.top.prizelistcategory

object PrizeCategoryGroupsDefaultContentType : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? = null
}
