/*
 * Three display kinds, with no data attached to them.
 */
package com.m3.app.android.domain.covid19

enum class ViewType {
    List,
    Ranking,
    Webview,
}
