/*
 * Holds the ordered services for the sort list, empty by default.
 */
package com.m3.app.android.feature.common.compose.component.serviceshortcut.sortshortcut

import com.m3.app.android.domain.common.M3Service

data class SortShortcutUiState(val services: List<M3Service> = emptyList())
