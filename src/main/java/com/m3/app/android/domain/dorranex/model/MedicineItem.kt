package com.m3.app.android.domain.dorranex.model

import kotlinx.serialization.Serializable

/** A medicine named in an MR's to-do message. */
@Serializable
data class MedicineItem(
    val name: String,
) : java.io.Serializable
