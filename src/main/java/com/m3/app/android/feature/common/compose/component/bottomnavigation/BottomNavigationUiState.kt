package com.m3.app.android.feature.common.compose.component.bottomnavigation

import com.m3.app.android.domain.bottomnavigation.BottomNavigationItem
import com.m3.app.android.feature.common.compose.component.serviceshortcutandbrowsinghistory.TabItem

/**
 * ボトムナビゲーション全体の UIState
 */
public data class BottomNavigationUiState(
    val bottomNavigationItem: BottomNavigationItem? = null,
    val openedShortcutAndBrowsingHistoryTab: TabItem? = null,
    val isCampaignBadgeVisible: Boolean = false
)
