package com.m3.app.android.feature.cytevan.top.prizelistcategory

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.m3.app.android.R
import com.m3.app.android.feature.cytevan.top.CyteVanTopViewModel
import com.m3.app.android.feature.cytevan.top.common.prizeList
import com.m3.app.android.feature.cytevan.top.common.prizeListPlaceholder
import com.m3.app.android.feature.cytevan.top.topcategory.TopCategoryRow
import app.cytevan.CyteVanPrizeListCategory
import app.cytevan.CyteVanSpecialFeature

/**
 * 賞品カテゴリ: the recommended and recently exchanged prizes, the special features and the prize
 * categories of each group, in that order. Sections whose data has not arrived (null) are left out.
 */
@Composable
fun PrizeListCategoryList(
    prizeListCategory: CyteVanPrizeListCategory,
    dispatch: (CyteVanTopViewModel.UiEvent) -> Unit,
    lazyListState: LazyListState,
) {
    LazyColumn(state = lazyListState, modifier = Modifier.fillMaxSize()) {
        // Two prize cards a row, each row keyed by the ids of its prizes; placeholders while null.
        prizeListCategory.recommendedPrizes?.let { prizes ->
            prizeList(
                prizes,
                { chunked -> "recommendedPrizes:" + chunked.joinToString(",") { it.id.value.toString() } },
                { dispatch(CyteVanTopViewModel.UiEvent.ClickRecommendedPrize(it)) },
            )
        } ?: prizeListPlaceholder("recommendedPrizes:placeholder")
        prizeListCategory.recentlyExchangedPrizes?.let { prizes ->
            prizeList(
                prizes,
                { chunked -> "recentlyExchangedPrizes:" + chunked.joinToString(",") { it.id.value.toString() } },
                { dispatch(CyteVanTopViewModel.UiEvent.CLickRecentlyExchangedPrize(it)) },
            )
        } ?: prizeListPlaceholder("recentlyExchangedPrizes:placeholder")
        // Two feature image tiles a row, each row keyed by the ids of its features.
        prizeListCategory.specialFeatures?.let { features ->
            val rows = features.chunked(2)
            val itemContent = SpecialFeaturesItemContent(rows, dispatch)
            items(
                count = rows.size,
                key = SpecialFeaturesKeyWrapper(
                    { chunked -> "specialFeatures:" + (chunked as List<*>).joinToString(",") { (it as CyteVanSpecialFeature).id.value } },
                    rows,
                ),
                contentType = SpecialFeaturesContentTypeWrapper(SpecialFeaturesDefaultContentType, rows),
            ) { index -> itemContent(this, index) }
        }
        prizeListCategory.prizeCategoryGroups?.forEach { group ->
            items(group.prizeCategories, key = { "prizeCategoryGroups:${group.name}:${it.id.value}" }) { category ->
                TopCategoryRow(
                    title = category.name,
                    subtitle = group.name,
                    onClick = { dispatch(CyteVanTopViewModel.UiEvent.ClickPrizeCategory(category)) },
                )
            }
        }
    }
}
