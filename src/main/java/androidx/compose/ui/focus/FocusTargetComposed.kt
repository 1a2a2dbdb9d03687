package androidx.compose.ui.focus

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * Composed factory of the focus target: remembers an instance of [FocusModifier] and adds
 * [defaultFocusModifier] to the modifier chain.
 */
internal val FocusTargetComposed: @Composable Modifier.() -> Modifier = {
    val focusModifier = remember {
        // Remembered so the same FocusModifier, starting Inactive, keeps its focus state across
        // recompositions.
        FocusModifier(FocusStateImpl.Inactive)
    }
    this
        .then(focusModifier)
        .then(defaultFocusModifier)
}
