// Compose UI has its own FocusModifierKt class in this package; this file's class must not replace it.
@file:JvmName("FocusModifierLocalsKt")

package androidx.compose.ui.focus

import androidx.compose.ui.Modifier
import androidx.compose.ui.modifier.ModifierLocalProvider
import androidx.compose.ui.modifier.ProvidableModifierLocal
import androidx.compose.ui.modifier.modifierLocalOf

/**
 * Modifier local telling whether a focus event listener is present; `false` by default.
 */
internal val ModifierLocalHasFocusEventListener: ProvidableModifierLocal<Boolean> = modifierLocalOf { false }

/**
 * Provides [DefaultFocusProperties] for [ModifierLocalFocusProperties] and `false` for
 * [ModifierLocalHasFocusEventListener].
 */
internal val defaultFocusModifier: Modifier = Modifier
    .then(
        object : ModifierLocalProvider<FocusProperties> {
            // Gives modifiers later in the chain the default focus properties, hiding any values
            // provided earlier in the chain.
            override val key: ProvidableModifierLocal<FocusProperties>
                get() = ModifierLocalFocusProperties
            override val value: FocusProperties
                get() = DefaultFocusProperties
        }
    )
    .then(
        object : ModifierLocalProvider<Boolean> {
            override val key: ProvidableModifierLocal<Boolean>
                get() = ModifierLocalHasFocusEventListener
            // Likewise hides any listener flag provided earlier, so later consumers read false.
            override val value: Boolean
                get() = false
        }
    )
