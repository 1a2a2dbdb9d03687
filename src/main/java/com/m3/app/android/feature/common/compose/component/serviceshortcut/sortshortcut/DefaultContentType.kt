package com.m3.app.android.feature.common.compose.component.serviceshortcut.sortshortcut

/** the default implementation of content type function. returns always null. */
object DefaultContentType : (Any?) -> Any? {
    /**
     * Null means every item shares one content type.
     */
    override fun invoke(item: Any?): Any? {
        return null
    }
}
