/*
 * Renders the body of the career support top screen: a pull-to-refresh box holding a lazy list,
 * with an optional in-house banner first and then one row per entry in uiState.listItems. All data
 * is read from uiState, and every user event leaves through the constructor callbacks, so the
 * class keeps no state beyond remembered Compose state. The scroll position flows both ways:
 * onScrolled reports it when a scroll ends, and the list is moved back to uiState.listPosition
 * when that position or the selected category changes.
 */
package com.m3.app.android.feature.career.top

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import career.model.CareerListItem
import app.article.view.InHouseBanner
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.InHouseBanner
import theme.LocalAppColors

/**
 * キャリア支援画面のコンテンツ部分
 */
internal class CareerTopContent(
  val uiState: CareerTopUiState,
  val onRefresh: () -> Unit,
  val onScrolled: (Int, Int) -> Unit,
  val onClickInHouseBanner: (InHouseBanner) -> Unit,
  val onAppearInHouseBanner: (InHouseBanner) -> Unit,
  val onClickAppLink: (CareerListItem.AppLink) -> Unit,
  val onClickCustomizeArea: (CustomizeArea) -> Unit,
  val onAppearCustomizeArea: (CustomizeArea) -> Unit,
  val onClickJobPosition: (CareerListItem.JobPosition) -> Unit,
) : @Composable () -> Unit {
  @OptIn(ExperimentalMaterialApi::class)
  @Composable
  override fun invoke() {
    // Ties the pull gesture to uiState.isRefreshing, so the indicator keeps spinning until the
    // caller clears that flag after onRefresh runs.
    val pullRefreshState = rememberPullRefreshState(
      refreshing = uiState.isRefreshing,
      onRefresh = onRefresh,
    )

    // Remembered without keys, so it keeps the category id from the first composition even if
    // uiState.selectedCategoryId changes later; a null id becomes 0. Its value is the onAppear key
    // for the banner, and the holder itself goes to each row.
    val stateHolder = remember {
      mutableIntStateOf(uiState.selectedCategoryId?.value ?: 0)
    }
    val listState = rememberLazyListState()
    // The effect enters composition when a scroll starts and leaves it when the scroll stops, so
    // its dispose reports the first visible index and offset at scroll end.
    if (listState.isScrollInProgress) {
      // スクロール終了時に位置を通知する
      DisposableEffect(Unit) {
        ScrollPositionEffect(onScrolled, listState, 0)
      }
    }

    // Restarts whenever the category or the stored position changes, and a null position leaves
    // the list where it is. Example: position (3, 40) puts item 3 first, scrolled 40 pixels in.
    LaunchedEffect(key1 = uiState.selectedCategoryId, key2 = uiState.listPosition) {
      uiState.listPosition?.let { position ->
        listState.scrollToItem(
          index = position.first,
          scrollOffset = position.second,
        )
      }
    }

    Box(
      modifier = Modifier
        .fillMaxSize()
        .pullRefresh(pullRefreshState),
      contentAlignment = Alignment.TopStart,
    ) {
      LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
      ) {
        // The in-house banner leads the list when there is one.
        uiState.inHouseBanner?.let { banner ->
          item {
            InHouseBanner(
              banner,
              { onClickInHouseBanner(banner) },
              Modifier.onAppear(stateHolder.intValue) { onAppearInHouseBanner(banner) },
            )
          }
        }
        // Row indexes count only listItems. When the banner is present it takes list index 0, so
        // listState positions run one ahead of these indexes.
        items(uiState.listItems.size) { index ->
          CareerTopItemRow(
            items = uiState.listItems,
            index = index,
            onClickAppLink = onClickAppLink,
            onAppearCustomizeArea = onAppearCustomizeArea,
            onClickCustomizeArea = onClickCustomizeArea,
            onClickJobPosition = onClickJobPosition,
            onAppearKey = stateHolder,
          )
        }
      }

      PullRefreshIndicator(
        refreshing = uiState.isRefreshing,
        state = pullRefreshState,
        modifier = Modifier.align(Alignment.TopCenter),
        contentColor = LocalAppColors.current.primary,
      )
    }
  }
}
