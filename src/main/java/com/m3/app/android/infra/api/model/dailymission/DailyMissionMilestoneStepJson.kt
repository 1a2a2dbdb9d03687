/*
 * One decoded milestone step: day count, finished flag and point amount.
 */
package com.m3.app.android.infra.api.model.dailymission

import kotlinx.serialization.Serializable

@Serializable
data class DailyMissionMilestoneStepJson(
    val days: Int,
    val finished: Boolean,
    val m3Point: Int,
)
