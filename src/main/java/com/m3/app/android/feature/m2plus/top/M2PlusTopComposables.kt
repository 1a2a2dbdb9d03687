/*
 * Supplies a lazy-list item content lambda that renders the latest-items title from a string
 * resource.
 */
package com.m3.app.android.feature.m2plus.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.feature.m2plus.R
import app.article.view.LazyItemTitle

internal object M2PlusTopComposables {

    val lazyItemContent: @Composable LazyItemScope.() -> Unit = {
        LazyItemTitle(
          stringResource(R.string.m2plus_latest_rich)
        )
    }

}
