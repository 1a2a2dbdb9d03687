/*
 * Inserts the given URL unchanged into a stylesheet link tag's href.
 */
package com.m3.app.android.feature.members_media.util

/**
 * CSSファイル用のHTMLタグ文字列
 */
internal object CssLinkTag : (String) -> String {
    override fun invoke(input: String) = """<link rel="stylesheet" href="$input" />"""
}
