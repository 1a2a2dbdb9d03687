/*
 * Draws the filled search icon from the material icon set, with a content description from string
 * resources for accessibility services.
 */
package com.m3.app.android.feature.valvaro.searchresult

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import com.m3.app.android.R

/**
 * [SearchResultIconContent] アイコンコンテンツ
 */
@Composable
internal fun SearchResultIconContent() {
    Icon(
        imageVector = Icons.Filled.Search,
        contentDescription = stringResource(id = R.string.quiz_questions_back),
    )
}
