/*
 * Gives the empty-result list item a tag and a route, both "Empty".
 */
package com.m3.app.android.feature.fenvozo.search

/**
 * 結果が空であることを表すアイテム
 */
internal data object Empty {
    val tag: String = "Empty"
    val route: String = "Empty"
}
