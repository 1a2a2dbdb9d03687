package actions

import androidx.compose.runtime.MutableState

/**
 * Click action of the password visibility icon: flips the shared visibility state, so the text
 * field shows or masks the password.
 */
class PasswordToggleAction(
    private val visibleState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        visibleState.value = !visibleState.value
    }
}
