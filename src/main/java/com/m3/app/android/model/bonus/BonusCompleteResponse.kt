/*
 * Carries a bonus claim's result: points granted, consecutive-login progress and optional image
 * URLs.
 */
package com.m3.app.android.model.bonus

import com.m3.app.android.model.Point
import java.io.Serializable

/**
 * Both image URLs use Guava Optional, so a missing image is absent rather than null.
 */
data class BonusCompleteResponse(
        val grantedActivityPoint: Point.ActivityPoint,
        val remainConsecutiveLoginDays: Int,
        val claimableConsecutiveActivityPoint: Point.ActivityPoint,
        val grantedConsecutiveActivityPoint: Point.ActivityPoint,
        val consecutiveLoginOptionalImageUrl: com.google.common.base.Optional<String>,
        val consecutiveLoginStatusImageUrl: com.google.common.base.Optional<String>
) : Serializable
