/*
 * Follows the first header's pattern: a stored LazyItemScope lambda that shows the second category
 * title through CategoryHeader, read from resources at composition.
 */
package com.m3.app.android.feature.point_club.top.top_category

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.feature.common.compose.component.CategoryHeader
import com.m3.app.android.feature.point_club.R

internal object SecondCategoryHeaderLambda {
    val instance: @Composable LazyItemScope.() -> Unit =
        {
            CategoryHeader(text = stringResource(id = R.string.point_club_point_club_top_page_second_category_title))
        }
}
