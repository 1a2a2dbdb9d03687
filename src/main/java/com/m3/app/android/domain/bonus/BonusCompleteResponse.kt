/*
 * Holds the outcome of completing a bonus: activity points granted, consecutive-login progress,
 * and image URLs that may be absent.
 */
package com.m3.app.android.domain.bonus

import com.google.common.base.Optional
import com.m3.app.android.model.Point
import java.io.Serializable

/**
 * Java serialization succeeds only if every property type, including Point.ActivityPoint, is
 * itself serializable.
 */
data class BonusCompleteResponse(
    val grantedActivityPoint: Point.ActivityPoint,
    val remainConsecutiveLoginDays: Int,
    val claimableConsecutiveActivityPoint: Point.ActivityPoint,
    val grantedConsecutiveActivityPoint: Point.ActivityPoint,
    val consecutiveLoginOptionalImageUrl: Optional<String>,
    val consecutiveLoginStatusImageUrl: Optional<String>,
) : Serializable
