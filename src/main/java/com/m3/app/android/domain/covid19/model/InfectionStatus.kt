package com.m3.app.android.domain.covid19.model

import java.time.LocalDate

/**
 * Counts as of date, each with its change since the previous report, plus extra lines of text.
 */
data class InfectionStatus(
    val date: LocalDate,
    val count: Int,
    val differenceCount: Int,
    val secondCount: Int,
    val secondDifferenceCount: Int,
    val thirdCount: Int,
    val thirdDifferenceCount: Int,
    val items: List<String>,
)
