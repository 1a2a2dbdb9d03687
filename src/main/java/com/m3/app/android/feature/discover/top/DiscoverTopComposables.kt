/*
 * Holds two composable lambdas for LazyColumn rows: a header that shows the screen title with
 * padding, and a list item that shows a sample placeholder title. Each public val hands out the
 * lambda stored once in its private holder object, so every read returns the same instance.
 */
package com.m3.app.android.feature.discover.top

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.R
import app.article.view.LazyItemTitle
import app.article.view.TitledSection

/**
 * Discover Top画面のLazyColumnで使用されるComposable
 */
object DiscoverTopComposables {

    /**
     * LazyColumnヘッダーセクション
     * - タイトル表示
     */
    val headerLambda: @Composable LazyItemScope.() -> Unit =
        DiscoverTopHeaderItem.instance

    /**
     * LazyColumnリストセクション
     * - コンテンツアイテム表示
     */
    val itemLambda: @Composable LazyItemScope.() -> Unit =
        DiscoverTopListItem.instance

    /**
     * ヘッダーセクション用Composable
     */
    private object DiscoverTopHeaderItem {
        /**
         * Built once, when the holder object is first used; the title text is looked up from
         * resources on each composition, so it follows the current configuration.
         */
        val instance: @Composable LazyItemScope.() -> Unit = {
            TitledSection(
                title = stringResource(R.string.discover_top_title),
                modifier = Modifier.padding(top = 16.dp, bottom = 4.dp)
            )
        }
    }

    /**
     * リストセクション用Composable
     */
    private object DiscoverTopListItem {
        /**
         * Calls LazyItemTitle on its own LazyItemScope receiver, so LazyItemTitle can use
         * item-scoped modifiers of the row it sits in.
         */
        val instance: @Composable LazyItemScope.() -> Unit = {
            LazyItemTitle(
                title = stringResource(R.string.discover_top_placeholder_sample)
            )
        }
    }
}
