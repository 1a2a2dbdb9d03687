/*
 * Row content that shows a Notes page's URL in EnqueteWebView.
 */
package com.m3.app.android.feature.enquete.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// メッセージ（Notes）表示の項目
internal class EnqueteMessageItem(
    private val item: EnqueteTopNavigation,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Any item other than Notes makes this cast throw ClassCastException.
        EnqueteWebView(url = (item as EnqueteTopNavigation.Notes).url)
    }
}
