/*
 * Events emitted by the search screen: open a Uri in an external browser, or show an AppException.
 */
package com.m3.app.android.feature.m2plus.search

import android.net.Uri
import com.m3.app.android.domain.common.AppException
import java.util.UUID

sealed class SearchEvent {
    /**
     * Each instance gets a random UUID at construction, so two events with equal data still differ
     * by label. The label is outside data-class equality and toString.
     */
    val label: String = UUID.randomUUID().toString()

    data class NavigateToExternalBrowser(
        val uri: Uri
    ) : SearchEvent() {
        override fun toString(): String = "NavigateToExternalBrowser(uri=$uri)"
    }

    data class ShowError(
        val exception: AppException
    ) : SearchEvent() {
        override fun toString(): String = "ShowError(exception=$exception)"
    }
}
