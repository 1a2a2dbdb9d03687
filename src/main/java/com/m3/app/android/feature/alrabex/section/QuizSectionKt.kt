/*
 * Renders two quiz lists as themed, titled sections that share one row composable.
 * LatestQuizSection and RankingQuizSection each turn their own item type into QuizSectionItem's
 * plain parameters: a title, a description text, an action flag and an optional thumbnail. Each
 * row sends its appearance and click events back to the caller along with the original item. Both
 * sections wrap their content in M3ComAppTheme for M3Service.QUIZ and in ServiceContainer, but
 * they place dividers differently.
 */
package com.m3.app.android.feature.alrabex.section

import quiz.LatestQuiz
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.quiz.model.QuizQuestion
import com.m3.app.android.feature.common.compose.component.ActionPointIconText
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.common.compose.theme.M3ComAppTheme
import com.m3.app.android.feature.common.compose.theme.getSecondaryColor
import com.m3.app.android.feature.topcommon.component.common.ServiceContainer
import com.m3.app.android.feature.topcommon.component.common.ServiceTitle
import uri.toAndroidUri

@Composable
fun LatestQuizSection(
  latestQuizzes: List<LatestQuiz>,
  onAppearItem: (LatestQuiz) -> Unit,
  onClickItem: (LatestQuiz) -> Unit,
) {
  M3ComAppTheme(M3Service.QUIZ) {
    ServiceContainer {
      Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
      ) {
        ServiceTitle(text = stringResource(2131886517))
        // A divider comes before every item, so one sits between the title and the first row and
        // none follows the last row; an empty list shows only the title.
        latestQuizzes.forEach { quiz ->
          Divider(thickness = 0.5.dp)
          // The description depends on the subtype: Pending gets a fixed string, and every other
          // subtype formats its detail into a template string. hasAction is true only when
          // actionPoint.value is strictly positive, so zero or negative values show no marker.
          QuizSectionItem(
            title = quiz.title,
            description =
              when (quiz) {
                is LatestQuiz.Pending -> stringResource(2131886355)
                else -> stringResource(2131886356, quiz.detail)
              },
            hasAction = quiz.actionPoint.value > 0,
            thumbnailUrl = quiz.thumbnailUrl,
            onAppear = { onAppearItem(quiz) },
            onClick = { onClickItem(quiz) },
          )
        }
      }
    }
  }
}

@Composable
fun QuizSectionItem(
  title: String,
  description: String,
  hasAction: Boolean,
  thumbnailUrl: Uri?,
  onAppear: () -> Unit,
  onClick: () -> Unit,
) {
  // clickable comes before padding, so the whole row, including its 12dp padding, responds to
  // taps.
  Row(
    modifier =
      Modifier
        .fillMaxWidth()
        .clickable(onClick = onClick)
        .onAppear(onAppear)
        .padding(12.dp),
    horizontalArrangement = Arrangement.spacedBy(8.dp),
    verticalAlignment = Alignment.Top,
  ) {
    // weight(1f) gives the text column the width left after the 80dp thumbnail and the 8dp gap,
    // and the full row width when there is no thumbnail.
    Column(
      modifier = (Modifier.weight(1f)),
      verticalArrangement = Arrangement.spacedBy(4.dp),
      horizontalAlignment = Alignment.Start,
    ) {
      Text(
        text = title,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 1.25.em,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
      )
      // The "[a]" marker is appended only when hasAction is true; the combined text is limited to
      // one line and ellipsized.
      ActionPointIconText(
        text = description + if (hasAction) "[a]" else "",
        color = MaterialTheme.colors.getSecondaryColor(),
        fontSize = 14.sp,
        lineHeight = 18.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
      )
    }
    // When thumbnailUrl is null no image is drawn.
    thumbnailUrl?.let {
      NetworkImage(
        uri = it,
        modifier =
          Modifier
            .size(
              width = 80.dp,
              height = 60.dp,
            ).clip(RoundedCornerShape(size = 2.dp)),
      )
    }
  }
}

@Composable
fun RankingQuizSection(
  items: List<QuizQuestion>,
  onAppearItem: (QuizQuestion) -> Unit,
  onClickItem: (QuizQuestion) -> Unit,
) {
  M3ComAppTheme(M3Service.QUIZ) {
    ServiceContainer {
      Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
      ) {
        ServiceTitle(text = stringResource(2131886517))
        Divider(thickness = 0.5.dp)
        Column(
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start,
        ) {
          // Ranking rows always use the same description and never show the action marker;
          // thumbnailUrl goes through toAndroidUri only when it is non-null.
          items.forEachIndexed { index, item ->
            QuizSectionItem(
              title = item.title,
              description = stringResource(2131886354),
              hasAction = false,
              thumbnailUrl = item.thumbnailUrl?.let { toAndroidUri(it) },
              onAppear = { onAppearItem(item) },
              onClick = { onClickItem(item) },
            )
            // Dividers appear only between rows. With 3 items, lastIndex is 2, so indices 0 and 1
            // get a divider and the last row gets none.
            if (index < items.lastIndex) {
              Divider(thickness = 0.5.dp)
            }
          }
        }
      }
    }
  }
}
