package com.m3.app.android.feature.cytevan.top.prizelistcategory

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.m3.app.android.feature.cytevan.top.CyteVanTopViewModel
import app.cytevan.CyteVanPrizeListCategory

/**
 * 賞品カテゴリ
 */
@Composable
fun PrizeListCategoryList(
    prizeListCategory: CyteVanPrizeListCategory,
    dispatch: (CyteVanTopViewModel.UiEvent) -> Unit,
    lazyListState: LazyListState,
) {
    // The two-column grid is laid out as rows inside this LazyColumn, so scrolling position lives
    // in the caller's lazyListState.
    LazyColumn(state = lazyListState) {
        // Keys are built from the category itself, so two equal categories in the list would
        // produce duplicate keys.
        appLazyGridItems(
            items = prizeListCategory.prizeCategories,
            keyMapper = { "prizeCategoryGroups:$it" },
            columns = 2,
            modifier = Modifier.padding(top = 16.dp),
        ) { category, modifier ->
            PrizeCategoryItem(
                imageUrl = category.imageUrl,
                name = category.displayName,
                onClick = { dispatch(CyteVanTopViewModel.UiEvent.ClickPrizeCategory(category)) },
                modifier = modifier,
            )
        }
    }
}
