/*
 * Adapts a navigation page callback to one step: each entry is drawn by calling the step's content
 * with the stored controller, view model and error handler.
 */
package com.m3.app.android.feature.valvaro.testpremiumlp

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.m3.app.android.domain.common.AppException
import functions.PagerPageContent

class TestPremiumLpStepPageContent(
    @JvmField val step: TestPremiumLpStep,
    @JvmField val navController: NavHostController,
    @JvmField val viewModel: TestPremiumLpViewModel,
    @JvmField val onError: (AppException) -> Unit,
) : PagerPageContent<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    /**
     * The expression changed shr 3 and 14 keeps only bits 4 to 6 of changed and moves them to bits
     * 1 to 3. For example, 48 gives 6 and 112 gives 14.
     */
    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        // Hands the change bits of the entry on to the step.
        step.content(entry, navController, viewModel, onError, composer, changed shr 3 and 14)
    }
}
