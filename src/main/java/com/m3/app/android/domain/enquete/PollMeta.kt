/*
 * Holds a poll's publication dates, which Enquete formats into its subtitle, plus an answered
 * flag.
 */
package com.m3.app.android.domain.enquete

import java.io.Serializable
import java.time.LocalDate

data class PollMeta(
    val startPublishDate: LocalDate,
    val endPublishDate: LocalDate,
    val isAnswered: Boolean
) : Serializable
