/*
 * Holds three fixed Compose item bodies for a lazy list: a padded titled header, a loading
 * indicator and a list title, with text taken from string resources.
 */
package com.m3.app.android.feature.m3tv.top

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.article.view.LazyItemTitle
import app.article.view.LoadingIndicator
import app.article.view.TitledSection
import com.m3.app.android.R

/**
 * As vals of an object, each lambda is built once and the same instance is handed to every list
 * that uses it.
 */
internal object TopComposables {
    val headerItemLambda: @Composable LazyItemScope.() -> Unit = {
        TitledSection(
            title = stringResource(2131886765),
            modifier = Modifier.padding(
                top = 16.dp,
                bottom = 4.dp,
            ),
        )
    }
    val spacerItemLambda: @Composable LazyItemScope.() -> Unit = {
        LoadingIndicator()
    }
    val sectionTitleLambda: @Composable LazyItemScope.() -> Unit = {
        LazyItemTitle(stringResource(R.string.common_list_title))
    }
}
