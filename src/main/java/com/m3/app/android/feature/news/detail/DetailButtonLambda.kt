/*
 * Wraps the two kinds of news detail button as objects whose invoke draws them, so a caller can
 * choose a variant first and render it later. ButtonLatest draws a full-width Material button with
 * 8dp inner padding and fills its row with IconTextButtonContent. ButtonLike passes its arguments
 * on to PulseButtonLabel under the heading text style.
 */
package com.m3.app.android.feature.news.detail

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.m3.app.android.designsystem.component.textfield.PulseButtonType
import typography.LocalTypography

/**
 * Button contents used on the news detail screen.
 */
internal sealed class DetailButtonLambda {
  /**
   * Full-width button with an icon and a label.
   */
  class ButtonLatest(
    private val content: String,
    private val onClick: () -> Unit,
    private val enabled: Boolean
  ) : DetailButtonLambda() {
    @Composable
    override fun invoke(): Unit {
      Button(onClick = onClick, modifier = Modifier.fillMaxWidth(), enabled = enabled, contentPadding = PaddingValues(8.dp)) {
        // The button's content lambda has a RowScope receiver, and that scope is passed as this to
        // the content object's invoke.
        IconTextButtonContent(content)(this)
      }
    }
  }

  /**
   * Pulse button label drawn with the heading text style.
   */
  class ButtonLike(
    private val enabled: Boolean,
    private val type: PulseButtonType,
    private val content: @Composable () -> Unit
  ) : DetailButtonLambda() {
    @Composable
    override fun invoke(): Unit {
      // ProvideTextStyle merges headingXS into the current text style, so text inside the label
      // uses it unless that text sets its own style.
      ProvideTextStyle(LocalTypography.current.headingXS) {
        PulseButtonLabel(enabled, type, content)
      }
    }
  }

  @Composable
  abstract fun invoke(): Unit
}
