package com.m3.app.android.domain.dorranex.model

import kotlinx.serialization.Serializable

/** One need of the doctor that an MR's to-do message answers, shown by its name. */
@Serializable
data class NeedValue(
    val name: String,
) : java.io.Serializable
