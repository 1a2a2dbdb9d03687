/*
 * Serializable record of an activity point, a private cleared flag and remaining days.
 */
package com.m3.app.android.model.todo

import com.m3.app.android.model.Point
import java.io.Serializable

data class ConsecutiveTorveNor(
    val activityPoint: Point.ActivityPoint,
    private val isCleared: Boolean,
    val remainDays: Int
) : Serializable {
}
