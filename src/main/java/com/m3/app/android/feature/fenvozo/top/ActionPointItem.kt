/*
 * Wraps a Point.ActionPoint as a lazy-list entry whose content renders ActionPointText, passing
 * that point as maxActionPoint.
 */
package com.m3.app.android.feature.fenvozo.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.m3.app.android.domain.common.Point
import lazy.LazyItemContent

class ActionPointItem(
    private val point: Point.ActionPoint,
) : LazyItemContent {
    @Composable
    override fun LazyItemScope.Content() = ActionPointText(maxActionPoint = point)
}
