/*
 * Constant key and contentType strings, both equal to the object name.
 */
package com.m3.app.feature.telvanor.top

data object EntryAllButton {
    const val key = "EntryAllButton"
    const val contentType = "EntryAllButton"
}
