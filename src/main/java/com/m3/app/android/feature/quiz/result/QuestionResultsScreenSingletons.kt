/*
 * Holds two private composable lambdas: one shows the titlebar_result text, and the other shows
 * the back navigation icon with its cd_btn_back content description.
 */
package com.m3.app.android.feature.quiz.result

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.R
import icons.NavigationIcons

private val textLambda: @Composable () -> Unit =
    @Composable {
        Text(text = stringResource(R.string.titlebar_result))
    }

private val iconLambda: @Composable () -> Unit =
    @Composable {
        Icon(
            imageVector = NavigationIcons.back(),
            contentDescription = stringResource(R.string.cd_btn_back)
        )
    }
