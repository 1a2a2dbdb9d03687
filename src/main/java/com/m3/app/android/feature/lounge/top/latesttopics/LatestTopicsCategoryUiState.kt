/*
 * Holds the latest-topics category screen state: header title, list rows, and separate flags for
 * the first load and for additional loading.
 */
package com.m3.app.android.feature.lounge.top.latesttopics

data class LatestTopicsCategoryUiState(
    val headerTitle: String = "",
    val listItems: List<LatestTopicsItem> = emptyList(),
    val isLoading: Boolean = false,
    /** 追加loading中はtrue. */
    val isAdditionalLoading: Boolean = false,
)
