package com.m3.app.android.feature.valvaro.searchresult

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import icons.searchIcon

/**
 * [SearchResultIconContent] アイコンコンテンツ
 */
@Composable
internal fun SearchResultIconContent() {
    // The search icon carries a content description, so screen readers announce it.
    Icon(
        imageVector = searchIcon(),
        contentDescription = stringResource(id = 2131886514),
    )
}
