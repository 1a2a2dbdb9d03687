/*
 * Draws a tappable job-position card in Compose from one JobPosition. The card has a tinted header
 * holding tag chips and a bold title, then four icon-and-text condition rows. ValvaRoJobPosition
 * is the public entry point: it picks NewTag or OtherTag for each tag and calls Condition for each
 * row. Nothing is stored, so every value is read again from the passed JobPosition on each
 * recomposition.
 */
package com.m3.app.android.feature.pharmacist_career.common

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.pharmacist_career.model.JobPosition
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoJobPositionTag
import com.m3.app.android.feature.pharmacist_career.R

// A small icon followed by a line of condition text.
@Composable
private fun Condition(text: String, maxLines: Int, @DrawableRes iconRes: Int) {
  // CenterVertically centres the 16dp icon on the whole text block, so when the text wraps the
  // icon sits beside the block's middle, not its first line.
  Row(verticalAlignment = Alignment.CenterVertically) {
    Image(
      modifier = Modifier.size(16.dp),
      painter = painterResource(iconRes),
      contentDescription = null,
    )
    Spacer(modifier = Modifier.width(10.dp))
    // Text past maxLines is cut with an ellipsis. An unspecified lineHeight falls back to the text
    // style's default.
    Text(
      text = text,
      fontSize = 13.sp,
      lineHeight = TextUnit.Unspecified,
      overflow = TextOverflow.Ellipsis,
      maxLines = maxLines,
    )
  }
}

@Composable
internal fun NewTag() {
  // The background comes before the padding in the modifier chain, so the fill also covers the
  // 8dp/4dp inner space around the label.
  Text(
    text = stringResource(R.string.pharmacist_career_tag_new),
    modifier =
      Modifier.background(
          color = Color.Red,
          shape = RectangleShape,
        )
        .padding(horizontal = 8.dp, vertical = 4.dp),
    color = Color.White,
    fontSize = 12.sp,
    fontWeight = FontWeight.Bold,
    lineHeight = TextUnit.Unspecified,
  )
}

@Composable
private fun OtherTag(text: String) {
  // The outline is applied before the padding, so the border encloses the padded area rather than
  // hugging the glyphs.
  Text(
    text = text,
    modifier =
      Modifier.border(
          border = BorderStroke(1.dp, Color(0xFF0B6FA7)),
          shape = RectangleShape,
        )
        .padding(horizontal = 8.dp, vertical = 4.dp),
    color = Color(0xFF0B6FA7),
    fontSize = 12.sp,
    fontWeight = FontWeight.Bold,
    lineHeight = TextUnit.Unspecified,
  )
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ValvaRoJobPosition(
  jobPosition: JobPosition,
  onClick: () -> Unit,
) {
  // The click handler is on the outer column, so the whole card responds to one onClick, including
  // the header, the conditions and the spacers.
  Column(
    modifier = Modifier.clickable(onClick = onClick).fillMaxWidth(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    Column(
      modifier =
        Modifier.fillMaxWidth()
          .background(
            color = Color(0xFFF8FAFF),
            shape = RectangleShape,
          )
          .padding(10.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      // Tags wrap onto new lines with 8dp gaps both ways. An empty tag list leaves the row empty,
      // but the 4dp spacer below still shows.
      FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
      ) {
        jobPosition.tags.forEach { tag ->
          when (tag) {
            // New is matched by equality and LabelTag by type. Any other tag kind draws nothing.
            ValvaRoJobPositionTag.New -> NewTag()
            is ValvaRoJobPositionTag.LabelTag -> OtherTag(tag.text)
            else -> Unit
          }
        }
      }
      Spacer(modifier = Modifier.height(4.dp))
      // The line height is 1.25em, which at 16sp gives 20sp lines. There is no maxLines, so a long
      // title wraps in full.
      Text(
        text = jobPosition.title,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 1.25.em,
      )
    }
    Spacer(modifier = Modifier.height(10.dp))
    Column(
      modifier = Modifier.padding(horizontal = 10.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      // The line limits differ by row: 4 for employment type, 3 for hours and days, and 2 for the
      // last row.
      Condition(jobPosition.employmentType, 4, R.drawable.ic_work)
      Spacer(modifier = Modifier.height(4.dp))
      Condition(jobPosition.workHours, 3, R.drawable.ic_clock)
      Spacer(modifier = Modifier.height(4.dp))
      Condition(jobPosition.workDays, 3, R.drawable.ic_calendar)
      Spacer(modifier = Modifier.height(4.dp))
      // The two fields are joined with no separator between them before they are shown.
      Condition(jobPosition.experience + jobPosition.extra, 2, R.drawable.ic_pharmacist)
    }
    // This trailing 10dp gap is inside the clickable column, so it is part of the tap target.
    Spacer(modifier = Modifier.height(10.dp))
  }
}
