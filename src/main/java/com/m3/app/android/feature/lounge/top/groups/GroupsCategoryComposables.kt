package com.m3.app.android.feature.lounge.top.groups

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.R
import app.article.view.LazyItemTitle

/**
 * リストのアイテムの定義, [LazyItemTitle]を表示
 */
internal val contentLambda: @Composable LazyItemScope.() -> Unit = {
    LazyItemTitle(title = stringResource(R.string.common_operation_group))
}
