/*
 * Builds the header for a point detail item as a top-down Column with three parts. First come the
 * thumbnail and name, then a 52dp banner with the formatted date and earned points laid over it,
 * then the title. PointArea decides which point badges appear, showing each only for a positive
 * value and a separator only between two shown badges. All data comes from one PointDetailItem,
 * and nothing is kept across recompositions except the remembered banner bitmap.
 */
package com.m3.app.android.feature.one_point_detail.detail

import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.m3.app.android.domain.common.Point
import com.m3.app.android.feature.common.compose.component.ActionPointArea
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.util.DateTimeUtils
import model.PointDetailItem

@Composable
internal fun OnePointDetailHeader(
  item: PointDetailItem,
  modifier: Modifier = Modifier,
) {
  Column(modifier = modifier.background(Color.e)) {
    Row(
      modifier = Modifier
        .fillMaxWidth()
        .padding(top = 8.dp, bottom = 8.dp),
      horizontalArrangement = Arrangement.spacedBy(10.dp),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // The fixed 56dp width matches the 56x56 thumbnail, so the name always starts 10dp after the
      // image, whatever the image loads.
      Column(
        modifier = Modifier
          .padding(start = 30.dp)
          .width(56.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
      ) {
        NetworkImage(
          thumbnail = item.imageUrl,
          modifier = Modifier.size(56.dp, 56.dp),
        )
      }
      Text(
        text = item.name,
        fontSize = 16.sp,
        fontWeight = FontWeight.x,
        lineHeight = 17.sp,
      )
    }
    // Box stacks its children, so the full-size banner image is drawn first and the
    // date-and-points row is layered on top of it.
    Box(
      modifier = Modifier
        .height(52.dp)
        .fillMaxWidth(),
    ) {
      val context = LocalContext.current
      // With no keys, remember converts the drawable to a bitmap once and reuses it on
      // recomposition; if the drawable cannot be loaded, the result is null.
      val ursBitmap: ImageBitmap? = remember {
        // 먼저 독립 변수로 참조를 가져온 후 사용
        val drawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.og_quiz)
        drawable?.toBitmap()?.asImageBitmap()
      }
      // A null bitmap skips only the image; the date and points row below still renders.
      ursBitmap?.let {
        Image(
          bitmap = it,
          contentDescription = null,
          modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth(),
        )
      }
      Row(
        modifier = Modifier.padding(start = 16.dp, top = 22.dp),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        Text(
          text = DateTimeUtils.format(item.date, DateTimeUtils.Format.yyyyMMdde),
          color = colorResource(R.color.gray400),
          fontSize = 11.sp,
          fontWeight = FontWeight.x,
          lineHeight = 17.sp,
        )
        Spacer(modifier = Modifier.width(12.dp))
        PointArea(readActionPoint = item.readActionPoint, contentsActionPoint = item.contentsActionPoint)
      }
    }
    Column(
      modifier = Modifier
        .padding(start = 8.dp, top = 18.dp, end = 8.dp, bottom = 8.dp)
        .fillMaxWidth(),
    ) {
      Text(
        text = item.title,
        fontSize = 16.sp,
        fontWeight = FontWeight.x,
        lineHeight = 1.25.em,
      )
    }
  }
}

@Composable
internal fun PointArea(
  readActionPoint: Point.ActionPoint?,
  contentsActionPoint: Point.ActionPoint?,
) {
  Row(
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // A badge needs a non-null point whose value is above zero, so a value of 0 or below hides it
    // exactly as null does.
    if (readActionPoint != null &&
      readActionPoint.value > 0
    ) {
      ActionPointArea(
        title = stringResource(R.string.one_point_detail_get_setp_point),
        actionPoint = readActionPoint,
      )
    }

    // The separator repeats both badge conditions, so it appears only when both badges do. For
    // example, read 5 with contents 3 gives badge, separator, badge, while read 5 with contents 0
    // gives one badge and no separator.
    if (
      readActionPoint != null && readActionPoint.value > 0 &&
      contentsActionPoint != null && contentsActionPoint.value > 0
    ) {
      Text(
        text = stringResource(R.string.insert_quiz_add_separate),
        color = colorResource(R.color.primary500),
        fontSize = 13.sp,
        lineHeight = 17.sp,
        style = TextStyle(fontWeight = FontWeight.x),
      )
    }

    // If both points are null or non-positive, nothing is emitted and the Row stays empty.
    if (contentsActionPoint != null
      && contentsActionPoint.value > 0
    ) {
      ActionPointArea(
        title = stringResource(R.string.insert_quiz_get_open_point),
        actionPoint = contentsActionPoint,
      )
    }
  }
}
