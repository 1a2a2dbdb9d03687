package com.m3.app.android.feature.elravel.top

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.article.view.IconMessage
import components.LoadingIndicator

/**
 * Medical AIトップ
 */
val emptyStateComposable: @Composable LazyItemScope.() -> Unit = {
    LoadingIndicator()
}

/**
 * Medical AIトップ
 */
val itemSpacerComposable: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(4.dp))
}

/**
 * Medical AIトップ
 */
val secondSpacerComposable: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(4.dp))
}

/**
 * Medical AIトップ
 */
val iconComposable: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_rounded_chevron_big),
        contentDescription = null,
    )
}

/**
 * Medical AIトップ
 */
val paddedTextComposable: @Composable LazyItemScope.() -> Unit = {
    IconMessage(
        icon = iconComposable,
        text = stringResource(id = R.string.common_empty),
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 40.dp),
    )
}
