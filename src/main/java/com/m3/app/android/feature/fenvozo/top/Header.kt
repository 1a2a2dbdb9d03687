package com.m3.app.android.feature.fenvozo.top

/**
 * Holds the lazy-list item key for the category title row.
 */
data object Header {
    public final val key: String = "Header"
    public final val label: String = "Header"
}
