/*
 * Holds one lazy-list item lambda that shows the filter_rank string as a SectionTitle, stored once
 * so callers share one instance.
 */
package com.m3.app.android.feature.valvaro.searchcondition

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.feature.valvaro.R

object SearchConditionItemComposables {
    val itemLambda: @Composable LazyItemScope.() -> Unit =
        { SectionTitle(title = stringResource(R.string.filter_rank)) }
}
