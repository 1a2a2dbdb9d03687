/*
 * Holds three fixed composable lambdas: a title text and a text-button label, each loading a
 * string resource and using the body typography, and an icon with no content description. Callers
 * can pass these same instances as slots.
 */
package app.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.theme2.AppColors2
import app.theme2.LocalColors
import app.theme2.LocalTypography

public object ComposableSingletons {
  public val titleText: @Composable () -> Unit = {
    Text(
      text = stringResource(2131886163),
      color = AppColors2.title,
      style = LocalTypography.current.body,
    )
  }

  public val icon: @Composable () -> Unit = {
    Icon(imageVector = s.a_2.a(), contentDescription = null)
  }

  /**
   * The RowScope receiver lets this lambda serve as a button's content slot.
   */
  public val textButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(2131886154),
      color = LocalColors.current.buttonText,
      style = LocalTypography.current.body,
    )
  }
}
