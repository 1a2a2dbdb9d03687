/*
 * Holds streak state: the activity point reward, whether the streak is cleared, and the days that
 * remain.
 */
package com.m3.app.android.domain.todo

import com.m3.app.android.model.Point
import java.io.Serializable

data class ConsecutiveTorveNor(
    val activityPoint: Point.ActivityPoint,
    val isCleared: Boolean,
    val remainDays: Int,
) : Serializable
