package com.m3.app.android.infra.api.model.dailymission

import android.net.Uri
import kotlinx.serialization.Serializable
import serializers.UriSerializer2

/**
 * All three fields are required; a missing one fails decoding.
 */
@Serializable
data class DailyMissionMilestoneBonusJson(
    val finishedCount: Int,
    @Serializable(with = UriSerializer2::class)
    val imageUrl: Uri,
    val steps: List<DailyMissionMilestoneStepJson>,
)
