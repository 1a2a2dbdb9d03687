/*
 * Renders the list's read-more footer, whose refresh button dispatches ListRefresh.
 */
package com.m3.app.android.feature.pharmacist_career.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class ValvaRoListReadMoreItem(
    private val dispatch: (DorranexMrMessageListAction) -> Unit,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // remember keyed on dispatch keeps one callback instance across recompositions until
        // dispatch changes.
        ValvaRoTopReadMore(
            onClickRefresh = remember(dispatch) { ValvaRoListRefreshClick(dispatch) },
        )
    }
}
