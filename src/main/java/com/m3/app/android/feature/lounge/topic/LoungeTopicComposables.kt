/*
 * Holds the topic screen's fixed composable content as singleton lambdas, so each one is a single
 * stable instance that BackButtonLambda and DropdownMenuLambda can pass as slot content. The texts
 * are read from string resources at composition time, so they follow the current locale.
 */
package com.m3.app.android.feature.lounge.topic

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.R

internal object LoungeTopicComposables {
    val textLambda: @Composable () -> Unit =
        @Composable {
            Text(text = stringResource(id = R.string.lounge_title))
        }

    val navigationIconLambda: @Composable () -> Unit =
        @Composable {
            Icon(
                imageVector = t.a_2.a(),
                contentDescription = stringResource(id = R.string.back_button_content_description),
            )
        }

    val menuItemLambda: @Composable RowScope.() -> Unit =
        @Composable {
            Text(text = stringResource(id = R.string.backward))
        }

    val menuItemLambda2: @Composable RowScope.() -> Unit =
        @Composable {
            Text(text = stringResource(id = R.string.forward))
        }

    /**
     * A null contentDescription marks the icon as decorative, so accessibility services skip it.
     */
    val closeIconLambda: @Composable () -> Unit =
        @Composable { Icon(imageVector = t.i_2.a(), contentDescription = null) }
}
