package com.m3.app.android.feature.news.top

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.m3.app.android.feature.jalbetec.top.JalbeTecTopEventMapper
import app.article.view.CategoryRow
import W6.ThumbnailUrlBuilder

/**
 * ニューストップ画面のカテゴリタブ (本体)
 */
class CategoryTabsContent(
    private val state: NewsTopContract.State,
    private val onCategorySelected: (NewsTopContract.Event) -> Unit,
    private val host: ThumbnailUrlBuilder,
) : @Composable () -> Unit {

  @Composable
  override fun invoke() = CategoryRow(
      categoryControllerItems = state.categoryControllerItems,
      mapper = remember(onCategorySelected) { JalbeTecTopEventMapper(22, onCategorySelected) },
  ) {
    // The list is the body shown under the category row and uses the same event callback.
    TopScreenStateContent(
        state = state,
        onEvent = onCategorySelected,
        host = host,
    ).invoke()
  }
}
