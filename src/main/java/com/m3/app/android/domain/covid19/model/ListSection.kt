package com.m3.app.android.domain.covid19.model

/**
 * A run of list items under an optional header.
 */
data class ListSection(
    val header: Header?,
    val items: List<Covid19ListItem>,
) {
    data class Header(val title: String)
}
