/*
 * Draws one job position row of the top list, taken from state.jobPositions by the index the lazy
 * list supplies, followed by a thin divider. Clicking the card dispatches JobPositionClick for
 * that position. For the row at index 4, when the state holds a customize area, that area and a
 * second divider are drawn beneath it, wired to customize-area actions.
 */
package com.m3.app.android.feature.pharmacist_career.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.m3.app.android.feature.common.compose.component.CustomizeArea
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.pharmacist_career.common.JobPositionCard
import functions.ItemContentFunction4

internal class ValvaRoTopJobPositionItem(
    private val state: ValvaRoTopViewModel.State,
    private val dispatch: (ValvaRoTopViewModel.Action) -> Unit,
) : ItemContentFunction4<LazyItemScope, Int> {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within jobPositions or this lookup throws; with fewer than five
        // positions the index never reaches 4, so the customize area below is never drawn.
        val jobPosition = state.jobPositions[index]
        JobPositionCard(
            jobPosition = jobPosition,
            onClick = { dispatch(ValvaRoTopViewModel.Action.JobPositionClick(jobPosition)) },
        )
        Divider(thickness = 0.5.dp)
        // The customize area is placed right after the fifth job position
        if (index == 4 && state.customizeArea != null) {
            CustomizeArea(
                modifier = Modifier.onAppear {
                    dispatch(ValvaRoTopViewModel.Action.CustomizeAreaClick(state.customizeArea))
                },
                customizeArea = state.customizeArea,
                onDetailClick = { dispatch(ValvaRoTopViewModel.Action.CustomizeAreaDetailClick(state.customizeArea)) },
            )
            // This second divider separates the customize area from the next job position row.
            Divider(thickness = 0.5.dp)
        }
    }
}
