/*
 * Supplies a reusable button body for a Row-scoped button slot, showing the daily_mission_loadMore
 * string in the headingXS style.
 */
package com.m3.app.android.feature.dailymission.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.R
import app.theme2.AppTheme

object ButtonLabel {
    val content: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.daily_mission_loadMore),
            style = AppTheme.typography.headingXS,
        )
    }
}
