/*
 * Holds a fixed key and content type, both the string AppealText.
 */
package com.m3.app.android.feature.todo

data object AppealText {
    val key: String = "AppealText"
    val contentType: String = "AppealText"
}
