/*
 * Turns a CyteVanTopCategory into one lazy-list entry: on invoke it adds a 10dp gap and an
 * ActionPointCard fed from the category's point status and owned action point. Both card callbacks
 * wrap the shared onCategoryClick and send fixed UiEvents, so the parent's handler decides what
 * each click does.
 */
package com.m3.app.android.feature.cytevan.top.topcategory

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.m3.app.android.feature.cytevan.top.CyteVanTopViewModel
import lazyitem.LazyItemContent
import app.cytevan.CyteVanTopCategory

class CategoryListItem(
    val categoryState: CyteVanTopCategory,
    val onCategoryClick: (CyteVanTopViewModel.UiEvent) -> Unit,
) : LazyItemContent{
    @Composable
    override fun invoke(scope: LazyItemScope) {

        Spacer(modifier = Modifier.height(10.dp))

        // remember keyed on onCategoryClick keeps the same lambda instance across recompositions
        // and rebuilds it only when the callback itself changes.
        val onClickAccumulateActionPoint = remember(onCategoryClick) {
            { onCategoryClick(CyteVanTopViewModel.UiEvent.ClickAccumulateActionPoint) }
        }

        val callClickDetailActionPoint = remember(onCategoryClick){
            { onCategoryClick(CyteVanTopViewModel.UiEvent.ClickActionPointDetail) }
        }

        ActionPointCard(
            memberRank = categoryState.pointStatus,
            actionPointStatus = categoryState.ownedActionPoint,
            onClickAccumulateActionPoint = onClickAccumulateActionPoint,
            callClickDetailActionPoint = callClickDetailActionPoint,
            modifier = Modifier.padding(start = 16.dp)
        )
    }

}
