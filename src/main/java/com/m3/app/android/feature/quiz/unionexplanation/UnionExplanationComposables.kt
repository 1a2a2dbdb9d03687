/*
 * Holds a title text and a help icon as composable lambdas stored in object vals. Each lambda is
 * created once and can be passed as slot content wherever a () -> Unit composable is expected.
 */
package com.m3.app.android.feature.quiz.unionexplanation

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.R
import icons.HelpIcon

internal object UnionExplanationComposables {
    val title: @Composable () -> Unit =
        @Composable {
            Text(
                text = stringResource(R.string.union_explain_title),
            )
        }

    val icon: @Composable () -> Unit =
        @Composable {
            // The help string doubles as the accessibility description for the icon.
            Icon(
                imageVector = HelpIcon,
                contentDescription = stringResource(R.string.help),
            )
        }
}
