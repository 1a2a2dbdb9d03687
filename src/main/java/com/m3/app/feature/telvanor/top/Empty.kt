/*
 * Holds constant key and contentType strings, both matching its own name.
 */
package com.m3.app.feature.telvanor.top

data object Empty {
    const val key = "Empty"
    const val contentType = "Empty"
}
