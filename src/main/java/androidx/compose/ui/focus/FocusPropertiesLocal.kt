package androidx.compose.ui.focus

import androidx.compose.ui.modifier.ProvidableModifierLocal
import androidx.compose.ui.modifier.modifierLocalOf

/**
 * Modifier local holding the [FocusProperties] for a sub-hierarchy; [DefaultFocusProperties]
 * where none is provided.
 */
internal val ModifierLocalFocusProperties: ProvidableModifierLocal<FocusProperties> =
    modifierLocalOf { DefaultFocusProperties }

/**
 * Focus properties of a target that sets none: it can take focus, and the moves in every
 * direction keep FocusProperties' own defaults.
 */
internal val DefaultFocusProperties: FocusProperties = object : FocusProperties {
    override var canFocus: Boolean = true
}
