package com.m3.app.android.domain.covid19.model

/**
 * A sectioned category that can be filtered shows a text field titled title.
 */
data class FilterInfo(
    val title: String,
)
