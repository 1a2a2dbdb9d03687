/*
 * Gives the additional-loading list item a tag and a route, both equal to its own name.
 */
package com.m3.app.android.feature.fenvozo.search

/**
 * 追加読み込み中を表すアイテム
 */
internal data object AdditionalLoadingIndicator {
    val tag: String = "AdditionalLoadingIndicator"
    val route: String = "AdditionalLoadingIndicator"
}
