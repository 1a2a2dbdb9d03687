/*
 * Adds prize sections to a lazy list. prizeList groups prizes into pairs and adds one lazy item
 * per pair, each a top spacer and a row of equal-width cards. prizeListPlaceholder adds a single
 * row of two preview cards with the same spacing, and prizeListHeader adds a category header.
 * Every key comes from the caller and must be unique within the list.
 */
package com.m3.app.android.feature.cytevan.top.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.R as AppR
import com.m3.app.android.domain.cytevan.model.CyteVanPrize
import com.m3.app.android.feature.common.compose.component.CategoryHeader

/**
 * プレゼントリスト
 */
fun LazyListScope.prizeList(
  prizes: List<CyteVanPrize>,
  key: (List<CyteVanPrize>) -> Any,
  onClickPrize: (CyteVanPrize) -> Unit,
) {
  // 2件ずつ1行に並べる
  val chunked = prizes.chunked(2)

  // Each item's key is built from its whole pair, so 5 prizes give 3 items with pairs of 2, 2 and
  // 1.
  items(
    count = chunked.size,
    key = { index -> key(chunked[index]) },
    contentType = { null },
  ) { index ->
    val rowPrizes = chunked[index]

    Spacer(modifier = Modifier.height(10.dp))

    Row(
      modifier = Modifier.padding(start = 16.dp),
      horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
      rowPrizes.forEach { prize ->
        PrizeCard(
          prize = prize,
          onClick = { onClickPrize(prize) },
          modifier = Modifier.weight(1f),
        )
      }

      // A row holds 1 or 2 prizes, so this only matches a final lone card; the weighted spacer
      // fills the other half so that card stays half width.
      if (rowPrizes.size % 2 == 1) {
        Spacer(modifier = Modifier.weight(1f))
      }
    }
  }
}

/**
 * PrizeCardPreview を2枚並べた行 (the prizes are not loaded yet)
 */
fun LazyListScope.prizeListPlaceholder(
  key: String,
) {
  item(key = key) {
    Spacer(modifier = Modifier.height(10.dp))

    Row(
      modifier = Modifier.padding(start = 16.dp),
      horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
      // Two weighted previews match the width of a filled prize row.
      PrizeCardPreview(modifier = Modifier.weight(1f))
      PrizeCardPreview(modifier = Modifier.weight(1f))
    }
  }
}

fun LazyListScope.prizeListHeader(
  key: String
) {
  item(key = key) {
    CategoryHeader(title = stringResource(AppR.string.point_club_prizes_text1))
  }
}
