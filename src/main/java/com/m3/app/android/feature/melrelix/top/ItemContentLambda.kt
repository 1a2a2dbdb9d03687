/*
 * Shows the common list title string resource as a lazy list item title, via LazyItemTitle on the
 * given LazyItemScope.
 */
package com.m3.app.android.feature.melrelix.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.article.view.LazyItemTitle
import com.m3.app.android.R

object ItemContentLambda {
    @Composable
    fun Content(item: LazyItemScope) {
        item.LazyItemTitle(stringResource(R.string.common_list_title))
    }
}
