package valvaro

import android.net.Uri
import kotlinx.serialization.Serializable
import serializer.UriSerializer

/**
 * Url goes through UriSerializer because Android's Uri has no built-in serializer. Every property
 * lacks a default, so decoding fails when any field is missing.
 */
@Serializable
data class ValvaRoPositionJson(
    val id: Int,
    val isNew: Boolean,
    val positionTypes: List<ValvaRoPositionTypeJson>,
    val employmentTypes: List<ValvaRoEmploymentType2>,
    val catchCopy: String,
    val salaryRemarks: String,
    val workingTime: String,
    val holiday: String,
    val prefecture: ValvaRoPrefectureJson,
    val cityName: String,
    @Serializable(with = UriSerializer::class)
    val url: Uri,
)
