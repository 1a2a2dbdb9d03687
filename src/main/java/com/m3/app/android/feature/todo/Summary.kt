/*
 * Holds a fixed key and content type, both the string Summary.
 */
package com.m3.app.android.feature.todo

data object Summary {
    val key: String = "Summary"
    val contentType: String = "Summary"
}
