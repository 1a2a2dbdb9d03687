/*
 * Inserts the given URL unchanged into the src of a JavaScript script tag.
 */
package com.m3.app.android.feature.members_media.util

/**
 * スクリプト用のHTMLタグ文字列
 */
internal object JsScriptTag : (String) -> String {
    override fun invoke(input: String) = """<script type="text/javascript" src="$input"></script>"""
}
