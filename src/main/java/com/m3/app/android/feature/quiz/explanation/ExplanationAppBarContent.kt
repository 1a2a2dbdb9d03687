/*
 * Supplies the top app bar of the explanation screen as a composable lambda. It reads the app bar
 * colours from LocalAppColors and limits the window insets to the top side. It then hands
 * TopAppBar a remembered back button that wraps onNavigateBack as its navigation slot.
 */
package com.m3.app.android.feature.quiz.explanation

import androidx.compose.foundation.layout.WindowInsetsHolder
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.unit.dp
import app.theme2.AppColors
import palette.LocalAppColors

class ExplanationAppBarContent(private val onNavigateBack: () -> Unit) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // When the change flags report nothing new and the composer allows skipping, the
        // previously emitted bar is kept as it is.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val holder = WindowInsetsHolder.current(composer)
            val insets = holder.f.only(WindowInsetsSides.Top)
            val colorsLocal = LocalAppColors
            // Both colours are read from the same composition local, so a change in the provided
            // colours recomposes this bar.
            val background = (composer.consume(colorsLocal) as AppColors).appBarBackground
            val content = (composer.consume(colorsLocal) as AppColors).appBarContent
            TopAppBar(
                ExplanationComposables.EXPLANATION_TEXT,
                insets,
                null,
                rememberComposableLambda(976712612, true, ExplanationBackButton(onNavigateBack), composer),
                null,
                background,
                content,
                0.dp,
                composer,
                3078,
                148
            )
        }
    }
}
