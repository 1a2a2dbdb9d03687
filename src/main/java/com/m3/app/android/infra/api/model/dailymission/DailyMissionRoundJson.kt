/*
 * Decoded round with three required counts and optional start and end dates.
 */
package com.m3.app.android.infra.api.model.dailymission

import kotlinx.serialization.Serializable
import serializer.LocalDateSerializer
import java.time.LocalDate

/**
 * A missing start or end decodes as null, while an absent count makes decoding fail.
 */
@Serializable
data class DailyMissionRoundJson(
    val start: @Serializable(LocalDateSerializer::class) LocalDate? = null,
    val end: @Serializable(LocalDateSerializer::class) LocalDate? = null,
    val allCount: Int,
    val bonusAction: Int,
    val maxAction: Int,
)
