/*
 * Renders the scrollable, pull-to-refresh body of the medicine top screen from a
 * FenvoZoTopUiState. The list stacks, in order: a category title or top spacer, the action-point
 * banner or a spacer, the search row, one divider-topped row per medicine or an empty placeholder,
 * and a bottom spacer. Scroll position flows both ways: a finished scroll reports the first
 * visible index and offset through onScrollList, and a category change restores the stored
 * listPosition. The refresh indicator overlays the list inside a Box carrying the pullRefresh
 * modifier.
 */
package com.m3.app.android.feature.fenvozo.top

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.fenvozo.model.FenvoZoMedicine
import androidx.compose.material.Divider
import com.m3.app.android.feature.common.compose.theme.SecondaryColor

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun FenvoZoTopPullRefreshContent(onScrollList: (Int, Int) -> Unit, 
uiState: FenvoZoTopUiState, pullRefreshState: PullRefreshState, 
onClickSearch: () -> Unit, onClickListItem: (FenvoZoMedicine) -> Unit) {
  // Remembered across recompositions, it holds the live scroll position that both the report and
  // the restore below use.
  val lazyListState: LazyListState = rememberLazyListState()
  // Example: a fling that stops on item 5 at 120 px reports (5, 120) once, not on every frame.
  if (lazyListState.isScrollInProgress) {
    // Leaves the composition when scrolling stops, which reports the final position.
    DisposableEffect(Unit, { onDispose {
      onScrollList(lazyListState.firstVisibleItemIndex, lazyListState.firstVisibleItemScrollOffset)
    } })
  }
  // Keyed on selectedCategoryId, so restoring runs on first composition and on each category
  // change, not when listPosition alone changes; a null position leaves the scroll as it is.
  LaunchedEffect(uiState.selectedCategoryId) {
    val listPosition: Pair<Int, Int>? = uiState.listPosition
    if (listPosition == null) {
    return@LaunchedEffect
    }
    val index: Int = listPosition.first
    val scrollOffset: Int = listPosition.second
    // First is the item index and second the pixel offset into it, the same pair onScrollList
    // reports.
    lazyListState.scrollToItem(index, scrollOffset)
  }
  Box(modifier = Modifier.fillMaxSize().pullRefresh(pullRefreshState)) {
  androidx.compose.foundation.lazy.LazyColumn(modifier = Modifier.fillMaxSize(), state = lazyListState) {
  if (uiState.categoryTitle.isNotEmpty()) {
  item(key = Header.key) {
  val categoryTitle: String = uiState.categoryTitle
  Box(modifier = Modifier.padding(vertical = 16.dp, horizontal = 17.dp), contentAlignment = Alignment.CenterStart) {
  Text(text = categoryTitle, fontSize = 17.sp, fontWeight = FontWeight.Bold)
  }
  }
  } else {
  item(key = ListTopSpacer.key) {
  Spacer(modifier = Modifier.height(8.dp))
  }
  }
  item(key = ActionBanner.key) {
  // The ActionBanner item always exists; without a point it is only an 8 dp spacer.
  val maxActionPoint: Point.ActionPoint? = uiState.maxActionPoint
  if (maxActionPoint != null) {
  ActionBanner(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp), maxActionPoint = maxActionPoint)
  } else {
  Spacer(modifier = Modifier.height(8.dp))
  }
  }
  item(key = ControlButtons.key) {
  ControlButtons(onClickSearch = onClickSearch)
  }
  
  val listItems: List<FenvoZoMedicine> = uiState.listItems
  if (!listItems.isEmpty()) {
  // Rows are keyed by medicine id value so they keep their state across refreshes; ids must be
  // unique in the list, as LazyColumn rejects duplicate keys.
  itemsIndexed(items = listItems, key = { _, item -> item.id.value }) { _, medicine ->
  Divider(modifier = Modifier.padding(horizontal = 8.dp), thickness = 0.5.dp)
  MedicineItem(medicine, MedicineSelectAction(onClickListItem, medicine))
}
  } else {
  item(key = Empty.key) {
  Box(modifier = Modifier.fillMaxWidth().aspectRatio(1.3f), contentAlignment = Alignment.TopCenter) {
    Text(text = "表示できるアイテムがありません", modifier = Modifier.padding(top = 16.dp), color = SecondaryColor, fontSize = 13.sp, textAlign = TextAlign.Center)
  }
  }
  }
  item(key = ListBottomSpacer.key) {
  Spacer(modifier = Modifier.height(47.dp))
  }
  }
  // Placed after the list so it draws on top; it shows while uiState.isRefreshing is true.
  PullRefreshIndicator(refreshing = uiState.isRefreshing, state = pullRefreshState, modifier = Modifier.align(Alignment.TopCenter), contentColor = MaterialTheme.colors.primary)
  }
}
