package com.m3.app.android.feature.common.compose.component

import androidx.compose.ui.graphics.painter.Painter

/** The load state NetworkImage reports to its caller. */
sealed interface NetworkImageState {
    data object Loading : NetworkImageState

    data class Success(val painter: Painter) : NetworkImageState

    data class Error(val throwable: Throwable) : NetworkImageState
}
