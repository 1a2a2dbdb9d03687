/*
 * Carries a survey's details; Enquete joins categoryLabel and requiredTime into its subtitle and
 * uses receivedTime as its published date.
 */
package com.m3.app.android.domain.enquete

import com.m3.app.android.model.Point
import java.io.Serializable
import java.time.ZonedDateTime

data class EnqueteMeta(
    val m3Point: Point.M3Point,
    val isNearDeadline: Boolean,
    val isInProgress: Boolean,
    val isSpAvailable: Boolean,
    val isAdditionalRewardDisplayed: Boolean,
    val requiredTime: String,
    val receivedTime: ZonedDateTime,
    val categoryLabel: String
) : Serializable
