/*
 * Returns null for every row, so no row gets a content type.
 */
package com.m3.app.android.feature.dorranex.top

object DorranexListNoContentType : (DorranexTopContract.DorranexTopState.ListRow) -> Any? {
    override fun invoke(item: DorranexTopContract.DorranexTopState.ListRow): Any? {
        return null
    }
}
