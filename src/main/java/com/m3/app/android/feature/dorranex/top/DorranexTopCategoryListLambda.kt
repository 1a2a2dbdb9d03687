/*
 * Bundles a screen state and an event callback into a composable function object. It draws the
 * category row with DorranexList as its content. Each category tap becomes a
 * ClickCategoryControllerItem action sent to onEvent.
 */
package com.m3.app.android.feature.dorranex.top

import androidx.compose.runtime.Composable
import com.m3.app.android.domain.dorranex.model.DorranexCategoryId
import app.article.view.CategoryRow
import kotlin.Unit

class DorranexTopCategoryListLambda(
    val state: DorranexTopContract.DorranexTopState,
    val onEvent: (DorranexTopContract.DorranexTopAction) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CategoryRow(
            state.categoryControllerItems,
            { categoryId: DorranexCategoryId -> onEvent(DorranexTopContract.DorranexTopAction.ClickCategoryControllerItem(categoryId)) },
        ) {
            DorranexList(state, onEvent)
        }
    }
}
