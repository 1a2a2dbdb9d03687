/*
 * Keeps ready-made composable lambdas as top-level values, so every use shares one lambda instance
 * instead of building a new one. Three draw app-bar icons (close, previous and next), each with a
 * content description read from string resources. One emits nothing, and two center a badge
 * drawable in the space their caller gives them. None of them holds state, so they can be used in
 * any order.
 */
package com.m3.app.android.feature.common.compose.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * The close icon uses the built-in Material vector at the default icon size, while the previous
 * and next arrows are drawable resources fixed at 28 dp.
 */
internal val prevNextAppBarCloseIcon: @Composable () -> Unit =
            { ->
                Icon(
                    Icons.Filled.Close,
                    contentDescription = stringResource(R.string.prev_next_app_bar_close)
                )
            }

internal val prevNextAppBarPreviousIcon: @Composable () -> Unit =
            { ->
                Icon(
                    painterResource(R.drawable.ic_navigate_previous),
                    contentDescription = stringResource(R.string.prev_next_app_bar_previous),
                    Modifier.size(28.dp)
                )
            }

internal val prevNextAppBarNextIcon: @Composable () -> Unit =
            { ->
                Icon(
                    painterResource(R.drawable.ic_navigate_next),
                    contentDescription = stringResource(R.string.prev_next_app_bar_next),
                    Modifier.size(28.dp)
                )
            }

/**
 * Passing this lambda fills a content slot while emitting no UI at all.
 */
internal val categoryHeaderLambda: @Composable () -> Unit =
            { ->
            }

/**
 * Box with fillMaxSize takes the full size its caller allows, so the badge is centered in that
 * area rather than pinned to the top start. A null contentDescription marks the image as
 * decorative for accessibility services.
 */
internal val actionPointBadgeIcon: @Composable (String) -> Unit =
            {
                Box(
                    Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                )
                {
                    Image(
                        painterResource(R.drawable.ic_action_point_badge),
                        contentDescription = null
                    )
                }
            }

/**
 * This uses the same centered layout as actionPointBadgeIcon, with the status-up badge drawable
 * instead.
 */
internal val statusUpActionPointBadgeIcon: @Composable (String) -> Unit =
            {
                Box(
                    Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                )
                {
                    Image(
                        painterResource(R.drawable.ic_action_point_status_up_badge),
                        contentDescription = null
                    )
                }
            }
