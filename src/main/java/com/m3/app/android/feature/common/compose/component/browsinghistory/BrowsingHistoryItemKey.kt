/*
 * Same adapter for item keys: an index picks items[index], which is passed to key.
 */
package com.m3.app.android.feature.common.compose.component.browsinghistory

import app.ui.callbacks.SwitchFunction1

class BrowsingHistoryItemKey(
    private val key: SwitchFunction1,
    private val items: List<*>,
): (Int) -> Any? {

    override fun invoke(index: Int): Any? = key(
        items[index]
    )
}
