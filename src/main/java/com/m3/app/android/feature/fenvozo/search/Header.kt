/*
 * Gives the header list item a tag and a route, both "Header".
 */
package com.m3.app.android.feature.fenvozo.search

/**
 * ヘッダーを表すアイテム
 */
internal data object Header {
    val tag: String = "Header"
    val route: String = "Header"
}
