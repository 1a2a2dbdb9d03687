/*
 * Shows the news top screen's category tab row and renders the screen's main content inside it.
 * The same state and event callback drive both the tabs and that content.
 */
package com.m3.app.android.feature.news.top

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.article.view.CategoryRow
import com.m3.app.android.domain.news.model.NewsCategoryId
import news.thumbnail.ThumbnailUrlBuilder

/**
 * ニューストップ画面のカテゴリタブ (本体)
 */
class CategoryTabsContent(
    private val state: NewsTopContract.State,
    private val onCategorySelected: (NewsTopContract.Event) -> Unit,
    private val host: ThumbnailUrlBuilder,
) : @Composable () -> Unit {

  /**
   * The click handler is remembered against onCategorySelected, so CategoryRow gets the same
   * instance until that callback changes; a tap on id sends ClickCategoryControllerItem(id).
   */
  @Composable
  override fun invoke() = CategoryRow(
      categoryControllerItems = state.categoryControllerItems,
      onClickCategoryControllerItem = remember(onCategorySelected) {
        { id: NewsCategoryId -> onCategorySelected(NewsTopContract.Event.ClickCategoryControllerItem(id)) }
      },
  ) {
    TopScreenStateContent(
        state = state,
        onEvent = onCategorySelected,
        host = host,
    ).invoke()
  }
}
