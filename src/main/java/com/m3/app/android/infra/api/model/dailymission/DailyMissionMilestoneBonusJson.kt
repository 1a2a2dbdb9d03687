/*
 * Decoded milestone bonus: a finished count, an image URI parsed through UriSerializer, and its
 * step entries.
 */
package com.m3.app.android.infra.api.model.dailymission

import android.net.Uri
import kotlinx.serialization.Serializable
import serializer.UriSerializer

@Serializable
data class DailyMissionMilestoneBonusJson(
    val finishedCount: Int,
    @Serializable(with = UriSerializer::class)
    val imageUrl: Uri,
    val steps: List<DailyMissionMilestoneStepJson>,
)
