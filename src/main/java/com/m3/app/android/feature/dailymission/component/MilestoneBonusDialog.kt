/*
 * Shows a modal dialog explaining the milestone bonus: a title, a body whose second line starts
 * with an inline point icon followed by the first-to-last step point range, a note, a description
 * image and an OK button. The image is first laid out at full width only. Once it loads, its
 * measured ratio is stored in remembered state, and the next composition locks the image to that
 * aspect ratio. Both the OK button and the dialog's own dismiss path call onDismissRequest.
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
import dailymission.DailyMissionMilestoneBonus
import app.theme2.AppTheme
import app.article.view.ImageLoader
import app.article.view.ImageState
import widget.m3PointInlineContent

@Composable
fun MilestoneBonusDialog(
  milestoneBonus: DailyMissionMilestoneBonus,
  onDismissRequest: () -> Unit,
) {
  // Null until the image loads; remember keeps the ratio across recompositions, and writing it
  // triggers the recomposition that applies it.
  var firstImageHeight: Float? by remember { mutableStateOf<Float?>(null) }
  // Read in list order, so an empty steps list shows 0 for both ends of the range; steps worth 10,
  // 30 and 50 points give 10 and 50.
  val firstStepM3Point = milestoneBonus.steps.firstOrNull()?.m3Point?.value ?: 0
  val lastStepM3Point = milestoneBonus.steps.lastOrNull()?.m3Point?.value ?: 0
  // The platform dialog calls onDismissRequest on back press or an outside tap; nothing here hides
  // it, so the caller must stop composing it.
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
        text = stringResource(R.string.daily_mission_milestone_bonus_dialog_title),
        color = AppTheme.colors.primary,
        style = AppTheme.typography.title,
      )
      Spacer(modifier = Modifier.height(16.dp))
      Text(
        text = buildAnnotatedString {
          append(stringResource(R.string.daily_mission_milestone_bonus_dialog_body))
          append("\n")
          // This placeholder is resolved against m3PointInlineContent passed below, so the icon
          // sits just before the range text.
          appendInlineContent("m3Point", "__m3Point__")
          append(stringResource(R.string.daily_mission_milestone_bonus_dialog_description, firstStepM3Point, lastStepM3Point))
        },
        color = AppTheme.colors.primary,
        textAlign = TextAlign.Center,
        inlineContent = m3PointInlineContent,
        style = AppTheme.typography.body,
      )
      Spacer(modifier = Modifier.height(8.dp))
      Text(
        text = stringResource(R.string.daily_mission_milestone_bonus_dialog_note),
        color = AppTheme.colors.textSecondary,
        style = AppTheme.typography.caption,
      )
      Spacer(modifier = Modifier.height(32.dp))
      // The aspect ratio is only applied once the image has reported it
      ImageLoader.loadImage(
        url = milestoneBonus.descriptionImageUrl,
        modifier = Modifier
          .fillMaxWidth()
          .then(firstImageHeight?.let { Modifier.aspectRatio(it) } ?: Modifier),
        onState = { state ->
          // The image's own width-to-height ratio, once it has loaded.
          if (state is ImageState.Success) {
            val size = state.painter.intrinsicSize
            // A painter with no intrinsic size reports NaN dimensions, which fail these checks, as
            // does zero, so no division by zero occurs; a 600 by 400 image stores 1.5, making a
            // 300 dp wide slot 200 dp tall.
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
