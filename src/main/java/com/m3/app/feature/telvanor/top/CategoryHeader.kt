/*
 * Constant key and contentType strings, each set to the object name.
 */
package com.m3.app.feature.telvanor.top

data object CategoryHeader {
    const val key = "CategoryHeader"
    const val contentType = "CategoryHeader"
}
