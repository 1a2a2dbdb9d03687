/*
 * Builds the modifier for a composed focus-changed modifier: each invocation remembers a nullable
 * FocusState across recompositions and wraps onFocusChanged so it fires only when a focus event
 * reports a state different from the last one.
 */
package androidx.compose.ui.focus

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import kotlin.jvm.functions.Function3

internal class FocusChangedComposedFactory(
    private val onFocusChanged: (FocusState) -> Unit
) : Function3<Modifier, Composer, Int, Modifier> {
    override fun invoke(modifier: Modifier, composer: Composer, changed: Int): Modifier {
        composer.startReplaceableGroup(-610209312)
        // remember { mutableStateOf<FocusState?>(null) }
        composer.startReplaceableGroup(-3687241)
        var remembered: Any? = composer.rememberedValue()
        // Only the first composition finds Composer.Empty, so the state is created once and reused
        // afterwards.
        if (remembered === Composer.Empty) {
            remembered = mutableStateOf<FocusState?>(null)
            composer.updateRememberedValue(remembered)
        }
        composer.endReplaceableGroup()
        @Suppress("UNCHECKED_CAST")
        val focusState = remembered as MutableState<FocusState?>
        // Events Active, Active, Inactive call onFocusChanged twice; the first event always passes
        // because the stored value starts as null.
        val onFocusEvent: (FocusState) -> Unit = { newFocusState ->
            if (focusState.value != newFocusState) {
                focusState.value = newFocusState
                onFocusChanged(newFocusState)
            }
        }
        val result = Modifier.onFocusEvent(onFocusEvent)
        // Closes the outer group opened at the top; start and end calls must stay balanced.
        composer.endReplaceableGroup()
        return result
    }
}
