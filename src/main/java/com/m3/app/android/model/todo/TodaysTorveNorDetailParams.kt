/*
 * Serializable parameters holding an activity point, Int button colors and completeUrl;
 * serialization also requires Point.ActivityPoint to be Serializable.
 */
package com.m3.app.android.model.todo

import com.m3.app.android.model.Point
import java.io.Serializable

data class TodaysTorveNorDetailParams(
    private val bonusName: String,
    val activityPoint: Point.ActivityPoint,
    private val backgroundColor: Int,
    val buttonColor: Int,
    val buttonTextColor: Int,
    val completeUrl: String
) : Serializable {
}
