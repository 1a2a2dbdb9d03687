/*
 * Actions sent through the dispatcher that change the stored browsing history list.
 */
package com.m3.app.android.domain.browsinghistory

import app.result.Action

sealed interface BrowsingHistoryAction: Action {
    data class AddHistory(val history: BrowsingHistory) : BrowsingHistoryAction

    data object Clear: BrowsingHistoryAction
}
