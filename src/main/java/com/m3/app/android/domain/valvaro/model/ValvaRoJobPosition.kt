package com.m3.app.android.domain.valvaro.model

import android.net.Uri
import kotlinx.serialization.Serializable
import serializer.UriSerializer

/**
 * One job position of the pharmacist career service as the job cards show it: its tags (the
 * unspecified tag first when present), catch copy, salary, working time, holidays and place, and
 * the detail page it opens.
 */
@Serializable
data class ValvaRoJobPosition(
    val id: Int,
    val tags: List<ValvaRoJobPositionTag>,
    val catchCopy: String,
    val salary: String,
    val workingTime: String,
    val holiday: String,
    val prefectureName: String,
    val cityName: String,
    @Serializable(with = UriSerializer::class)
    val detailUrl: Uri,
)
