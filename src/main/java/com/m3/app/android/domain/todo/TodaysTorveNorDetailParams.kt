/*
 * Holds display and reward settings: a bonus name, an activity point, three colors stored as Int,
 * and completeUrl.
 */
package com.m3.app.android.domain.todo

import com.m3.app.android.model.Point
import java.io.Serializable

data class TodaysTorveNorDetailParams(
    val bonusName: String,
    val activityPoint: Point.ActivityPoint,
    val backgroundColor: Int,
    val buttonColor: Int,
    val buttonTextColor: Int,
    val completeUrl: String,
) : Serializable
