/*
 * Holds content lambdas for lazy list items. One draws a placeholder for each indexed item, and
 * two draw headline texts with identical padding that differ only in their string resource id.
 */
package com.m3.app.android.feature.cytevan.top.topcategory

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import components.HeadlineTextTemplate

object TopCategoryComposables {

  /**
   * The Int index is ignored, so every item shows the same placeholder.
   */
  val itemsLambda: @Composable LazyItemScope.(Int) -> Unit = {
    TopCategoryPlaceholder()
  }

  val firstHeaderLambda: @Composable LazyItemScope.() -> Unit = {
    HeadlineTextTemplate(
      text = stringResource(
        2131887058
      ),
      modifier = Modifier.padding(
        top = 16.dp,
        bottom = 4.dp,
      ),
    )
  }

  val secondHeaderLambda: @Composable LazyItemScope.() -> Unit = {
    HeadlineTextTemplate(
      text = stringResource(
        2131887059
      ),
      modifier = Modifier.padding(
        top = 16.dp,
        bottom = 4.dp,
      ),
    )
  }
}
