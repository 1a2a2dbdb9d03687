package com.m3.app.android.feature.valvaro.testpremiumlp

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.m3.app.android.domain.common.AppException

/**
 * One step of the premium landing page flow, with its title, optional action and content.
 */
interface TestPremiumLpStep {
    val name: String

    /**
     * The element type Nothing means any list returned here is always empty.
     */
    fun arguments(): List<Nothing>

    /**
     * A null result means the step shows no action content.
     */
    fun actionContent(): ComposableLambdaImpl?

    fun titleContent(): ComposableLambdaImpl

    fun content(
        entry: NavBackStackEntry,
        navController: NavController,
        viewModel: TestPremiumLpViewModel,
        onError: (AppException) -> Unit,
        composer: Composer?,
        changed: Int,
    )
}
