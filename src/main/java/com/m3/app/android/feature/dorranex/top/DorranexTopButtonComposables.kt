/*
 * Holds a reusable composable lambda with a RowScope receiver that shows the localized top title
 * as bold-weight 14sp text.
 */
package com.m3.app.android.feature.dorranex.top

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.m3.app.android.R

object DorranexTopButtonComposables {
    /**
     * The RowScope receiver means this can only be invoked from a Row-based content slot.
     */
    val contentLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.dorranex_top_title),
            fontSize = 14.sp,
            fontWeight = FontWeight.e,
            lineHeight = androidx.compose.ui.unit.d(),
        )
    }
}
