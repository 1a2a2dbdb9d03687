/*
 * Wraps a TopItem.Web section as a lazy list item that shows its uri in WebViewScreen and passes
 * link clicks to onLinkClick.
 */
package com.m3.app.feature.telvanor.top

import android.net.Uri
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import lazyitems.LazyItemContent

class SectionLinkItem(
    private val section: TopItem.Web,
    private val onLinkClick: (Uri) -> Unit
) : LazyItemContent {

    @Composable
    override fun LazyItemScope.Content() {
        WebViewScreen(section.uri, onLinkClick)
    }
}
