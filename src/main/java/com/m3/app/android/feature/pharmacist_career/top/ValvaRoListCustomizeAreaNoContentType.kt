package com.m3.app.android.feature.pharmacist_career.top

// Default content type for the list items: none.
object ValvaRoListCustomizeAreaNoContentType : (Any?) -> Any? {
    /**
     * Returning null for every item puts all items under one shared content type.
     */
    override fun invoke(item: Any?): Any? = null
}
