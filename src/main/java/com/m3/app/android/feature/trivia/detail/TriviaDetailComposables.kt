/*
 * Holds small composables that the trivia detail screen reuses: a title text, a back-arrow icon
 * with an accessible label, and a dropdown label that pairs text with an arrow icon. All of them
 * take their text from string resources, so the labels follow the app's locale.
 */
package com.m3.app.android.feature.trivia.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

@Suppress("TestFunctionName")
internal object TriviaDetailComposables {

    @Composable
    fun TitleTextComposable() {
        Text(
            text = stringResource(R.string.trivia_title),
        )
    }

    @Composable
    fun BackIconComposable() {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.back),
        )
    }

    @Composable
    fun RowScope.DropdownButtonComposable() {
        Spacer(modifier = Modifier.size(24.dp))
        Text(
            text = stringResource(R.string.article_detail_title),
            fontSize = 16.sp,
            lineHeight = 1.5.em,
        )
        Spacer(modifier = Modifier.width(8.dp))
        Icon(
            imageVector = Icons.Filled.ArrowDropDown,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = Color.White,
        )
    }
}
