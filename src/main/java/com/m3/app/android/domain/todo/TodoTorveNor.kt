/*
 * Groups the streak and today's item under one date string, all Java-serializable.
 */
package com.m3.app.android.domain.todo

import java.io.Serializable

data class TodoTorveNor(
    val date: String,
    val consecutiveTorveNor: ConsecutiveTorveNor,
    val todaysTorveNor: TodaysTorveNor,
) : Serializable
