/*
 * Draws a full-width Material button with a community icon, a standard icon gap, then the given
 * title. The constructor captures the click handler, modifier, enabled flag and label. Calling the
 * object emits the button.
 */
package com.m3.app.android.feature.news.detail

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.R

public class NewsArticleCommentFormCommunityButtonContent(
  private val onClick: Function0<Unit>,
  private val modifier: Modifier,
  private val enabled: Boolean,
  private val title: String,
) {
  /**
   * Must run inside composition because it reads a drawable resource and emits UI.
   */
  @Composable
  public operator fun invoke() {
    // fillMaxWidth is chained onto the caller's modifier instead of replacing it. The icon has a
    // null content description, so accessibility services skip it and the title text labels the
    // button.
    Button(
      onClick = onClick,
      modifier = modifier.fillMaxWidth(),
      enabled = enabled,
      contentPadding = PaddingValues(8.dp),
      content = {
        Icon(painter = painterResource(R.drawable.ic_news_community),
            contentDescription = null, modifier = Modifier)
        Spacer(modifier = Modifier.width(ButtonDefaults.IconSpacing))
        Text(text = title)
      },
    )
  }
}
