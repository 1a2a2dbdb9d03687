/*
 * Lists the kinds of entries the top list holds: a book, a customize area with a string key, or an
 * in-house banner.
 */
package com.m3.app.android.feature.privoza.top

import com.m3.app.android.domain.privoza.model.PrivoZaBook

sealed interface TopEvent {
    data class Book(val book: PrivoZaBook) : TopEvent
    data class CustomizeArea(val customizeArea: com.m3.app.android.domain.customizearea.CustomizeArea, val key: String) : TopEvent
    data class InHouseBanner(val inHouseBanner: com.m3.app.android.domain.customizearea.InHouseBanner) : TopEvent
}
