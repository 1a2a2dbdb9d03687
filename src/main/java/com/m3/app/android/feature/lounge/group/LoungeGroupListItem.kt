/*
 * Wraps one group and four action callbacks so they can be drawn as a lazy list row. Content must
 * run inside a LazyItemScope and passes everything unchanged to GroupCard, with no state of its
 * own.
 */
package com.m3.app.android.feature.lounge.group

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.lounge.LoungeGroup

class LoungeGroupListItem(
    private val group: LoungeGroup,
    private val onFirstAction: () -> Unit,
    private val onSecondAction: () -> Unit,
    private val onThirdAction: () -> Unit,
    private val onFourthAction: () -> Unit,
) {
    @Composable
    fun LazyItemScope.Content() {
        GroupCard(
            group = group,
            onFirstAction = onFirstAction,
            onSecondAction = onSecondAction,
            onThirdAction = onThirdAction,
            onFourthAction = onFourthAction,
        )
    }
}
