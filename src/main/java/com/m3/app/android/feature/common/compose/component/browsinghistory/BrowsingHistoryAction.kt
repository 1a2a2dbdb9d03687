/*
 * Screen events, each instance tagged with a random UUID description that consumeEvent matches.
 */
package com.m3.app.android.feature.common.compose.component.browsinghistory

import java.util.UUID

sealed class BrowsingHistoryAction {
    data object CloseBrowsingHistory : BrowsingHistoryAction()

    val description: String = UUID.randomUUID().toString()
}
