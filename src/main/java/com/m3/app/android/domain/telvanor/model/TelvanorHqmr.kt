package com.m3.app.android.domain.telvanor.model

import kotlinx.serialization.Serializable

/**
 * Company name and MR name pair.
 */
@Serializable
data class TelvanorHqmr(
    val companyName: String,
    val mrName: String,
)
