/*
 * Chooses a button style by an integer kind and wires the single onClick callback into it. Each
 * kind pairs a Material Button, IconButton or FloatingActionButton with a content lambda taken
 * from another feature's composables object. Any kind outside 0 to 6 falls back to a Button with
 * the common content.
 */
package com.m3.app.android.feature.career.top

import androidx.compose.material.Button
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import banner.BannerComposables
import com.m3.app.android.feature.fenvozo.search.SearchScreenComposables
import com.m3.app.android.feature.lounge.group.LoungeGroupComposables
import com.m3.app.android.feature.valvaro.searchresult.SearchResultComposables
import com.m3.app.android.feature.pharmacistcommunity.top.TopListLambdas
import com.m3.app.feature.telvanor.top.TelvaNorTopComposables
import common.CommonComposables
import theme.LocalAppColors

class CareerTopIconButtons(
  val kind: Int,
  val onClick: () -> Unit,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    // Example: kind 4 draws a floating action button filled with the theme's accent color, while
    // kind 7 or -1 takes the else branch and gets the common Button.
    when (kind) {
      0 -> Button(
        onClick = onClick,
        content = CareerTopComposables.buttonContent,
      )

      1 -> IconButton(
        onClick = onClick,
        content = SearchScreenComposables.iconButtonContent,
      )

      // Kinds 2 and 3 wrap onClick in a new lambda, which reads the same property when clicked, so
      // they behave the same as passing onClick directly.
      2 -> IconButton(
        onClick = { onClick() },
        content = LoungeGroupComposables.iconButtonContent,
      )

      3 -> IconButton(
        onClick = { onClick() },
        content = SearchResultComposables.iconButtonContent,
      )

      4 -> FloatingActionButton(
        onClick = onClick,
        backgroundColor = LocalAppColors.current.accent,
        content = TopListLambdas.floatingActionButtonContent,
      )

      5 -> Button(
        onClick = onClick,
        content = TelvaNorTopComposables.buttonContent,
      )

      6 -> IconButton(
        onClick = onClick,
        content = BannerComposables.iconButtonContent,
      )

      else -> Button(
        onClick = onClick,
        content = CommonComposables.buttonContent,
      )
    }
  }
}
