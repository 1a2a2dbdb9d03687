/*
 * Shows a modal dialog explaining the weekly bonus: a title, a body whose second line pairs an
 * inline point icon with the weekly target points, a caption description, a description image and
 * an OK button. The image starts at full width. After its first successful load, it is held to the
 * loaded image's width-to-height ratio through remembered state. Tapping OK, pressing back or
 * tapping outside all end in onDismissRequest.
 */
package com.m3.app.android.feature.dailymission.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.m3.app.android.R
import dailymission.DailyMissionWeeklyBonus
import app.theme2.AppTheme
import app.article.view.ImageLoader
import app.article.view.ImageState
import widget.m3PointInlineContent

@Composable
fun WeeklyBonusDialog(
  weeklyBonus: DailyMissionWeeklyBonus,
  onDismissRequest: () -> Unit,
) {
  // Stays null until a successful load with a positive size; each write recomposes the dialog so
  // the aspect ratio modifier picks it up.
  var firstImageHeight: Float? by remember { mutableStateOf<Float?>(null) }
  // Dismissal is left to the caller, which must stop composing this dialog when onDismissRequest
  // fires.
  androidx.compose.ui.window.Dialog(
    onDismissRequest = onDismissRequest,
  ) {
    Column(
      horizontalAlignment = Alignment.CenterHorizontally,
      modifier = Modifier
        .fillMaxWidth()
        .background(
          color = AppTheme.colors.surface,
          shape = AppTheme.shapes.roundedCornerL,
        )
        .padding(
          start = 24.dp,
          top = 48.dp,
          end = 24.dp,
          bottom = 24.dp,
        ),
    ) {
      Text(
        text = stringResource(R.string.daily_mission_weekly_bonus_dialog_title),
        color = AppTheme.colors.primary,
        style = AppTheme.typography.title,
      )
      Spacer(modifier = Modifier.height(16.dp))
      Text(
        text = buildAnnotatedString {
          append(stringResource(R.string.daily_mission_weekly_bonus_dialog_body))
          append("\n")
          // The id is looked up in m3PointInlineContent passed below, placing the icon in front of
          // the point value.
          appendInlineContent("m3Point", "__m3Point__")
          // Only the weekly bonus's point value fills the format argument, for example 100 when
          // the weekly bonus is worth 100 points.
          append(stringResource(R.string.daily_mission_weekly_bonus_dialog_target_points, weeklyBonus.m3Point.value))
        },
        color = AppTheme.colors.primary,
        textAlign = TextAlign.Center,
        inlineContent = m3PointInlineContent,
        style = AppTheme.typography.body,
      )
      Spacer(modifier = Modifier.height(8.dp))
      Text(
        text = stringResource(R.string.daily_mission_weekly_bonus_dialog_description),
        color = AppTheme.colors.textSecondary,
        style = AppTheme.typography.caption,
      )
      Spacer(modifier = Modifier.height(32.dp))
      // The aspect ratio is only applied once the image has reported it
      ImageLoader.loadImage(
        url = weeklyBonus.descriptionImageUrl,
        modifier = Modifier
          .fillMaxWidth()
          .then(firstImageHeight?.let { Modifier.aspectRatio(it) } ?: Modifier),
        onState = { state ->
          // The image's own width-to-height ratio, once it has loaded.
          if (state is ImageState.Success) {
            val size = state.painter.intrinsicSize
            // Zero or NaN sizes fail the checks and leave the ratio unset; NaN comes from painters
            // without an intrinsic size. A 1200 by 800 image yields 1.5.
            if (size.width > 0f && size.height > 0f) firstImageHeight = size.width / size.height
          }
        },
      )
      Spacer(modifier = Modifier.height(32.dp))
      Button(
        onClick = onDismissRequest,
        modifier = Modifier
          .fillMaxWidth()
          .heightIn(min = 44.dp),
        elevation = null,
        shape = AppTheme.shapes.roundedCornerFull,
        colors = ButtonDefaults.buttonColors(
          backgroundColor = Color.White,
          contentColor = AppTheme.colors.primary,
        ),
      ) {
        Text(
          text = stringResource(R.string.daily_mission_milestone_bonus_dialog_ok),
          style = AppTheme.typography.title,
        )
      }
    }
  }
}
