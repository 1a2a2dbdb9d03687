/*
 * Holds the tabs, the selected tab, and an error, null when none.
 */
package com.m3.app.android.feature.contents.todoandloginbonus

import com.m3.app.android.domain.common.AppException

data class TodoAndTorveNorUiState(
    val tabItems: List<TabItem>,
    val selectedTab: TabItem,
    val error: AppException? = null,
)
