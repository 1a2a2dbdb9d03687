/*
 * Packs a click handler whose behaviour is fixed by caseIndex when it is built. The add case
 * writes false into the shared state and emits an empty new nickname through onEvent. Every other
 * case reads that same state as a back stack entry and maps its route to a back event that carries
 * the step number.
 */
package com.m3.app.android.feature.lounge.nicknameregistration

import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep1
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep2
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep3
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpViewModel
import app.domain.NicknameInput

private const val ADD_NICKNAME_ACTION = 0

// Shared click action: case 0 closes the menu and selects a new nickname,
// any other case sends a back event for the current test premium LP step.
class NicknameNavigationAction(
    val onEvent: (Any) -> Unit,
    val backStackEntry: MutableState<Any?>,
    val caseIndex: Int,
) : () -> Unit {
    override fun invoke() {
        when (caseIndex) {
            ADD_NICKNAME_ACTION -> {
                backStackEntry.value = false
                onEvent(NicknameInput.NewNickname(""))
            }
            else -> {
                // A null entry or destination gives a null route, and a route that matches none of
                // the three steps sends no event.
                val route = (backStackEntry.value as NavBackStackEntry?)?.destination?.route
                when (route) {
                    TestPremiumLpStep1.route ->
                        onEvent(TestPremiumLpViewModel.Event.Back(backStep = 1))
                    TestPremiumLpStep2.route ->
                        onEvent(TestPremiumLpViewModel.Event.Back(backStep = 2))
                    TestPremiumLpStep3.route ->
                        onEvent(TestPremiumLpViewModel.Event.Back(backStep = 3))
                }
            }
        }
    }
}
