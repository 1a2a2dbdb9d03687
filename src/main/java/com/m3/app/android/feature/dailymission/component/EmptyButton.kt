/*
 * Supplies a Row-scoped composable button body that draws nothing at all.
 */
package com.m3.app.android.feature.dailymission.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object EmptyButton {
    val content: @Composable RowScope.() -> Unit = {}
}
