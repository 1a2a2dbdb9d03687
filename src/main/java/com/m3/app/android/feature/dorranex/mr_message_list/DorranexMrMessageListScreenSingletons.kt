/*
 * Holds composable lambdas for a message-list screen in top-level vals, so each is created once
 * rather than on every recomposition. They cover a title text, a close icon, and list-item bodies
 * typed with a LazyItemScope receiver. Those item bodies are a placeholder, a divider band and a
 * loading indicator.
 */
package com.m3.app.android.feature.dorranex.mr_message_list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.sharp.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.R
import com.m3.app.android.feature.common.compose.component.TopListLoadingIndicator
import theme.lightBackground
import ui.UiText

/**
 * stringResource resolves the title at composition time, so it follows the current configuration.
 */
private val textSingleton: @Composable () -> Unit = {
  Text(
    text = stringResource(id = R.string.navigation_dorranex_mr_message)
  )
}

/**
 * The close icon carries the back string as its content description for accessibility services.
 */
private val iconSingleton: @Composable () -> Unit = {
  Icon(
    imageVector = Icons.Sharp.Close,
    contentDescription = stringResource(id = R.string.navigation_icon_back)
  )
}

private val placeholderItemSingleton: @Composable LazyItemScope.() -> Unit = {
  // The instance is created and not used further.
  UiText(stringResource(id = R.string.message_history_reward_placeholder))
}

/**
 * The divider is a full-width 10 dp band in the theme's lightBackground colour.
 */
private val dividerItemSingleton: @Composable LazyItemScope.() -> Unit = {
  Box(
    modifier = Modifier
      .fillMaxWidth()
      .height(10.dp)
      .background(color = MaterialTheme.colors.lightBackground, shape = RectangleShape)
  )
}

/**
 * This body only delegates to TopListLoadingIndicator.
 */
private val loadingItemSingleton: @Composable LazyItemScope.() -> Unit = {
  TopListLoadingIndicator()
}
