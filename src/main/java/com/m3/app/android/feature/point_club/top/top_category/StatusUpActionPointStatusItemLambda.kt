/*
 * Keeps one RowScope lambda for reuse; it draws the status-up title with ActionPointIconText, the
 * same component the action-point rows use for their supplement line.
 */
package com.m3.app.android.feature.point_club.top.top_category

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.feature.common.compose.component.ActionPointIconText
import com.m3.app.android.feature.point_club.R

// Content of the status-up button.
internal object StatusUpActionPointStatusItemLambda {
    val instance: @Composable RowScope.() -> Unit =
        {
            ActionPointIconText(stringResource(R.string.point_club_point_club_top_page_category_status_up_title))
        }
}
