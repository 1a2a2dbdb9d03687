package com.m3.app.android.feature.elravel.detail

import com.m3.app.android.domain.deeplink.DeepLinkDestination
import java.util.UUID

/**
 * What the detail screen is asked to do once. Each event gets its own [label], by which the view
 * model removes it after the screen has handled it.
 */
sealed class ElraVelDetailEvent {
    val label: String = UUID.randomUUID().toString()

    /** The screen closes: the user chose a tab of the home screen or closed the screen. */
    class HrefClick : ElraVelDetailEvent()

    /** A deep link to open from the screen. */
    data class DeepLink(val appDeepLink: DeepLinkDestination) : ElraVelDetailEvent()
}
