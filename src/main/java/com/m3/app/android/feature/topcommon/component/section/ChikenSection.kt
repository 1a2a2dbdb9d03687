/*
 * Renders a themed list section of chiken items beneath a clickable service title. ChikenSection
 * wraps everything in the CHIKEN theme and a ServiceContainer, then passes each item to
 * ChikenSectionItem, which picks a row layout by the item's subtype. Both teikei kigyou subtypes
 * are copied into one ChikenTeikeiKigyouItemModel so that a single row composable serves both,
 * while Enquete gets its own row. Rows only see plain lambdas; the section binds each lambda to
 * its item before passing it down.
 */
package com.m3.app.android.feature.topcommon.component.section

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.feature.topcommon.R
import com.m3.app.android.domain.chiken.model.ChikenListItem
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.compose.component.M3PointLabel
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.common.compose.theme.M3ComAppTheme
import com.m3.app.android.feature.common.compose.theme.getSecondaryColor
import com.m3.app.android.feature.common.util.DateTimeUtils
import com.m3.app.android.feature.topcommon.component.common.ServiceContainer
import com.m3.app.android.feature.topcommon.component.common.ServiceTitle

/**
 * Callbacks receive the item itself, so callers need no index bookkeeping; the title divider is
 * still drawn when items is empty.
 */
@Composable
fun ChikenSection(
  items: List<ChikenListItem>,
  onClickServiceTitle: () -> Unit,
  onAppearItem: (ChikenListItem) -> Unit,
  onClickItem: (ChikenListItem) -> Unit,
) {
  M3ComAppTheme(m3Service = M3Service.CHIKEN) {
    ServiceContainer {
      Column {
        ServiceTitle(
          title = stringResource(R.string.chiken_service_title),
          onClick = onClickServiceTitle,
        )
        Divider(thickness = 0.5.dp)
        Column {
          items.forEachIndexed { index, item ->
            ChikenSectionItem(
              item = item,
              onAppear = { onAppearItem(item) },
              onClick = { onClickItem(item) },
            )
            // Dividers go only between rows: with three items lastIndex is 2, so dividers follow
            // indices 0 and 1 and none follows the last row; an empty list draws neither rows nor
            // dividers.
            if (index < items.lastIndex) {
              Divider(thickness = 0.5.dp)
            }
          }
        }
      }
    }
  }
}

@Composable
private fun ChikenSectionItem(
  item: ChikenListItem,
  onAppear: () -> Unit,
  onClick: () -> Unit,
) {
  // Each branch smart-casts the item to its subtype so that subtype's own fields can be read.
  when (item) {
    is ChikenListItem.Enquete -> {
      ChikenEnqueteItem(
        item = item,
        onAppear = onAppear,
        onClick = onClick,
      )
    }

    is ChikenListItem.TeikeiKigyouClinicalResearch -> {
      // The two teikei kigyou subtypes are distinct types, so their fields are copied one by one
      // into the shared model rather than passed directly.
      ChikenTeikeiKigyouItem(
        item = ChikenTeikeiKigyouItemModel(
          serviceId = item.id,
          title = item.title,
          isContacted = item.isContacted,
          status = item.status,
          point = item.point,
          detailUrl = item.detailUrl,
        ),
        onAppear = onAppear,
        onClick = onClick,
      )
    }

    is ChikenListItem.TeikeiKigyouClinicalTrial -> {
      ChikenTeikeiKigyouItem(
        item = ChikenTeikeiKigyouItemModel(
          serviceId = item.id,
          title = item.title,
          isContacted = item.isContacted,
          status = item.status,
          point = item.point,
          detailUrl = item.detailUrl,
        ),
        onAppear = onAppear,
        onClick = onClick,
      )
    }
  }
}

@Composable
private fun ChikenEnqueteItem(
  item: ChikenListItem.Enquete,
  onAppear: () -> Unit,
  onClick: () -> Unit,
) {
  // Clickable and onAppear come before padding, so the tap target and appearance tracking cover
  // the whole padded row, not just its content.
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .clickable(onClick = onClick)
      .onAppear(onAppear = onAppear)
      .padding(12.dp),
    verticalArrangement = Arrangement.spacedBy(4.dp),
  ) {
    Text(
      text = item.title,
      fontSize = 16.sp,
      fontWeight = FontWeight.Bold,
      overflow = TextOverflow.Ellipsis,
      maxLines = 2,
    )
    // The point label appears only for a positive maxPoint; zero hides it instead of showing a
    // zero-point label.
    if (item.maxPoint.value > 0) {
      M3PointLabel(
        text = stringResource(
          R.string.chiken_pt_format,
          item.maxPoint.value,
        ),
      )
    }
    // Start date and required minutes share one line in the secondary color, 2.dp apart.
    Row(
      horizontalArrangement = Arrangement.spacedBy(2.dp),
    ) {
      Text(
        text = DateTimeUtils.formatDate(item.startAt),
        color = MaterialTheme.colors.getSecondaryColor(),
        fontSize = 14.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
      )
      Text(
        text = stringResource(R.string.chiken_required_minutes, item.maxRequiredMinutes),
        color = MaterialTheme.colors.getSecondaryColor(),
        fontSize = 14.sp,
      )
    }
  }
}

@Composable
private fun ChikenTeikeiKigyouItem(
  item: ChikenTeikeiKigyouItemModel,
  onAppear: () -> Unit,
  onClick: () -> Unit,
) {
  // Same modifier order as the enquete row, so both row kinds react to taps and appearance over
  // the same area.
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .clickable(onClick = onClick)
      .onAppear(onAppear = onAppear)
      .padding(12.dp),
    verticalArrangement = Arrangement.spacedBy(4.dp),
  ) {
    // At 16sp, 1.25em gives a 20sp line, keeping the two-line title evenly spaced.
    Text(
      text = item.title,
      fontSize = 16.sp,
      fontWeight = FontWeight.Bold,
      lineHeight = 1.25.em,
      overflow = TextOverflow.Ellipsis,
      maxLines = 2,
    )
    Row(
      horizontalArrangement = Arrangement.spacedBy(4.dp),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // Same rule as the enquete row: a point value of zero or less shows no label.
      if (item.point.value > 0) {
        M3PointLabel(
          text = stringResource(
            R.string.chiken_pt_format,
            item.point.value,
          ),
        )
      }
      // The red flag marks items not yet contacted; contacted items show nothing here.
      if (!item.isContacted) {
        Text(
          text = stringResource(R.string.chiken_uncontact_flag),
          modifier = Modifier
            .background(color = Color(0xFFFDE9E8), shape = RoundedCornerShape(2.dp))
            .padding(horizontal = 6.dp, vertical = 4.dp),
          color = Color(0xFFB51B1B),
          fontSize = 12.sp,
          lineHeight = 1.em,
        )
      }
      // Reading status into a local lets the null check smart-cast it to a non-null String for
      // Text.
      val status = item.status
      if (status != null) {
        // Chips sit in a row that centers them vertically, and lineHeight 1em at 12sp keeps their
        // text box tight so the padding alone sets their height.
        Text(
          text = status,
          modifier = Modifier
            .background(color = Color(0xFFEDF6FD), shape = RoundedCornerShape(2.dp))
            .padding(horizontal = 6.dp, vertical = 4.dp),
          color = Color(0xFF0369A1),
          fontSize = 12.sp,
          lineHeight = 1.em,
        )
      }
    }
  }
}
