/*
 * Adapts an item-based content-type function to index-based lookup by passing items[index] to
 * contentType.
 */
package com.m3.app.android.feature.common.compose.component.browsinghistory

import app.ui.callbacks.LambdaDispatcher

class BrowsingHistoryItemContentType(
    private val contentType: LambdaDispatcher,
    private val items: List<*>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? = contentType(
        items[index]
    )
}
