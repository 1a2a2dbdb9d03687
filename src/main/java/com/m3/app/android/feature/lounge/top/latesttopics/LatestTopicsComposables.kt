/*
 * Holds the fixed item contents that the category list reuses: a title shown when there are no
 * topics, and a loading indicator.
 */
package com.m3.app.android.feature.lounge.top.latesttopics

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.R
import app.article.view.LazyItemTitle
import app.article.view.LoadingIndicator

/**
 * 記事カテゴリスクリーン Jetpack Compose Composable 関数
 */
object LatestTopicsComposables {
    /**
     * 空状態コンポーズ
     */
    val emptyStateContent: @Composable LazyItemScope.() -> Unit = {
        LazyItemTitle(title = stringResource(R.string.no_latest_topics_category_text))
    }

    /**
     * Used as the trailing row while more topics load. ScreenContentLambda kind 0 passes it as the
     * content of the Loading item.
     */
    val loadingContent: @Composable LazyItemScope.() -> Unit = {
        LoadingIndicator()
    }
}
