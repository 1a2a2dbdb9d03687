/*
 * Holds one browsing history entry: its id, creation time, title and service.
 */
package com.m3.app.android.domain.browsinghistory

import java.time.ZonedDateTime

data class BrowsingHistory(
    val id: BrowsingHistoryId,
    val createdDate: ZonedDateTime,
    val title: String,
    val service: BrowsingHistoryService
)
