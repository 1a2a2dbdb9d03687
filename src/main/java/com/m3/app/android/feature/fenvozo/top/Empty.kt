/*
 * Holds the lazy-list item key for the no-medicines placeholder row.
 */
package com.m3.app.android.feature.fenvozo.top

data object Empty {
    public final val key: String = "Empty"
    public final val label: String = "Empty"
}
