/*
 * Decoded week bonus: status string, optional week range, image URI, display flag, base and total
 * points, and times with its label.
 */
package com.m3.app.android.infra.api.model.dailymission

import android.net.Uri
import kotlinx.serialization.Serializable
import serializer.LocalDateSerializer
import serializer.UriSerializer
import java.time.LocalDate

/**
 * Only weekStart and weekEnd have defaults, so every other field must appear in the JSON or
 * decoding fails.
 */
@Serializable
data class DailyMissionWeekBonusJson(
    val weekBonusAction: Int,
    val weekBonusStatus: String,
    val weekStart: @Serializable(LocalDateSerializer::class) LocalDate? = null,
    val weekEnd: @Serializable(LocalDateSerializer::class) LocalDate? = null,
    @Serializable(with = UriSerializer::class)
    val imageUrl: Uri,
    val shouldShowWeekBonus: Boolean,
    val weekBonusBasePoint: Int,
    val weekBonusTotalPoint: Int,
    val times: Int,
    val timesLabel: String,
)
