/*
 * Draws the customize-area row at a given index of items, followed by a 0.5 dp divider, as an
 * indexed lazy-list item lambda. The tap and appear callbacks are built around that row's own
 * item, so each row reports its own area rather than one shared state value.
 */
package com.m3.app.android.feature.pharmacist_career.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.m3.app.android.feature.common.compose.component.CustomizeArea
import com.m3.app.android.feature.common.compose.modifier.onAppear

/**
 * The domain type is written fully qualified because the imported composable CustomizeArea has the
 * same simple name.
 */
class ValvaRoListCustomizeAreaItemContent(
    private val items: List<com.m3.app.android.domain.customizearea.CustomizeArea>,
    private val dispatch: (DorranexMrMessageListAction) -> Unit,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws, so the list's item count must match items.size.
        val item = items[index]
        CustomizeArea(
            customizeArea = item,
            onClick = ValvaRoListCustomizeAreaTap(
                dispatch = dispatch,
                item = item,
            ),
            modifier = Modifier
                .onAppear(
                    ValvaRoListCustomizeAreaAppear(
                        dispatch = dispatch,
                        item = item,
                    ),
                ),
        )
        Divider(
            thickness = 0.5.dp,
        )
    }
}
