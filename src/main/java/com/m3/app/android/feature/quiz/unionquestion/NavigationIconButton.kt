package com.m3.app.android.feature.quiz.unionquestion

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Navigation slot for the top bar. It wraps the back action in a remembered callback.
 */
class NavigationIconButton(
    onBackClick: () -> Unit,
) : @Composable () -> Unit {

    val onBackClick = onBackClick

    @Composable
    override fun invoke() {
        // The callback is keyed on onBackClick, so a new back handler rebuilds it and the same one
        // keeps the cached instance across recompositions.
        val onBackClick = remember(onBackClick) { { onBackClick() } }
        IconButton(onClick = onBackClick, content = UnionQuestionGroupEvent.navigationIcon)
    }
}
