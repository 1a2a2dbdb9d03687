/*
 * One-shot screen events, each instance carrying its own random UUID key.
 */
package com.m3.app.android.feature.alrabex

import java.util.UUID

sealed class AlraBexEvent {

    val key = UUID.randomUUID().toString()

    data class ShowError(val exception: Exception) : AlraBexEvent()

    class ScrollToTop : AlraBexEvent()
}
