/*
 * Builds the screen state from the categories, the chosen id, the refresh and loading flags, the
 * saved scroll positions and two ad lists. The selected category's articles become list items: an
 * optional in-house banner goes first, then the articles, with customize-area cards placed among
 * them. Both ad lists have their position set to zero on every call, so each rebuild changes state
 * held by those shared lists.
 */
package com.m3.app.android.feature.elravel.top

import app.article.view.CategoryControllerItem
import com.m3.app.android.domain.customizearea.RotatingPicker
import com.m3.app.android.domain.customizearea.CustomizeAreaList
import com.m3.app.android.domain.customizearea.InHouseBannerList
import com.m3.app.android.domain.elravel.model.ElraVelCategory
import com.m3.app.android.domain.elravel.model.ElraVelCategoryId

internal class ElraVelTopUiStateTransform : suspend (
        List<ElraVelCategory>,
        ElraVelCategoryId?,
        Boolean,
        Boolean,
        Map<ElraVelCategoryId, Pair<Int, Int>>,
        InHouseBannerList,
        CustomizeAreaList,
) -> ElraVelTopUiState {
    override suspend fun invoke(
        list: List<ElraVelCategory>,
        categoryId: ElraVelCategoryId?,
        isRefreshing: Boolean,
        isLoadingVisible: Boolean,
        positions: Map<ElraVelCategoryId, Pair<Int, Int>>,
        inHouseBannerList: InHouseBannerList,
        customizeAreaList: CustomizeAreaList
    ): ElraVelTopUiState {
        // A null categoryId falls back to the first category. With an empty list both stay null,
        // which gives no selection, an empty title and no items.
        val selectedCategoryId = categoryId ?: list.firstOrNull()?.id
        val selectedCategory = list.find { it.id == selectedCategoryId }
        val controllerItems = list.map { category ->
            CategoryControllerItem(
                id = category.id,
                title = category.shortName,
                isSelected = category.id == selectedCategoryId
            )
        }
        val categoryTitle = selectedCategory?.name ?: ""

        // 表示項目
        val items = selectedCategory?.items?.let { articles ->
            // 広告枠カード表示のポジションを一旦0に戻す
            inHouseBannerList.position = 0
            // Both positions are reset before any nextItem call below, even when the selected
            // category has no articles.
            customizeAreaList.position = 0
            val virtualBannerNumber = RotatingPicker.nextItem(inHouseBannerList)
            if (articles.isEmpty()) {
                emptyList()
            } else {
                // ヘッダーを含めた記事一覧
                articles.mapIndexed { index, article ->
                    ElraVelTopListItem.MedicalItemEntry(item = article) to
                            when {
                                // For example, with 25 articles the indexes 3, 13 and 23 each get
                                // their own nextItem call. A null result adds no card, because
                                // listOfNotNull drops it.
                                index % 10 == 3 -> {
                                    RotatingPicker.nextItem(customizeAreaList)
                                }

                                else -> null
                            }
                }.flatMapIndexed { index, it ->
                    listOfNotNull(
                        it.second?.let {
                            // A key from the article index, so the card keeps its identity on
                            // each rebuild.
                            ElraVelTopListItem.CustomizeAreaItem(it, "customize_area_$index")
                        },
                        it.first,
                    )
                }
                    .let {
                        // When nextItem returned a banner it goes ahead of every other item. It is
                        // picked even when articles is empty, but then it is not used.
                        buildList {
                            virtualBannerNumber?.let { bannerNum ->
                                add(ElraVelTopListItem.InHouseBannerItem(bannerNum))
                            }
                            addAll(it)
                        }
                    }
            }
        } ?: emptyList()

        // 選択中のカテゴリの位置情報
        val selectedListPosition = selectedCategoryId?.let {
            // Null when no category is selected or no position was saved for it.
            positions[it]
        }
        return ElraVelTopUiState(
            categoryControllerItems = controllerItems,
            categoryTitle = categoryTitle,
            isRefreshing = isRefreshing,
            isLoadingVisible = isLoadingVisible,
            listItems = items,
            listPosition = selectedListPosition,
            selectedCategoryId = selectedCategoryId,
        )
    }
}
