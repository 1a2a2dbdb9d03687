/*
 * Draws one customize-area row in a lazy list with a 0.5 dp divider below it. A click on the row
 * dispatches the detail-click action, and the row appearing on screen dispatches
 * CustomizeAreaClick through onAppear. Both callbacks read state.customizeArea only when they
 * fire, so they report the area held by the state object passed in.
 */
package com.m3.app.android.feature.pharmacist_career.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.m3.app.android.feature.common.compose.component.CustomizeArea
import com.m3.app.android.feature.common.compose.modifier.onAppear

internal class ValvaRoListCustomizeAreaItem(
    private val state: DorranexMrMessageListState,
    private val dispatch: (DorranexMrMessageListAction) -> Unit,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        CustomizeArea(
            customizeArea = state.customizeArea,
            onClick = ValvaRoListCustomizeAreaDetailClick(state, dispatch),
            modifier = Modifier
                .onAppear(ValvaRoListCustomizeAreaClick(state, dispatch)),
        )
        Divider(
            thickness = 0.5.dp,
        )
    }
}
