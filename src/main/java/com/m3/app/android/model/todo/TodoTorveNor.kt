/*
 * Serializable aggregate of the consecutive and today's records plus a private date string.
 */
package com.m3.app.android.model.todo

import java.io.Serializable

data class TodoTorveNor(
    private val date: String,
    val consecutiveTorveNor: ConsecutiveTorveNor,
    val todaysTorveNor: TodaysTorveNor
) : Serializable {
}
