/*
 * Keyboard action that clears the current focus through the given FocusManager without forcing it;
 * every variant value leads to the same clearFocus(false) call.
 */
package com.m3.app.android.feature.valvaro.premiumlp

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

class ClearFocusOnGoAction(
    val focusManager: FocusManager,
    val variant: Int,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        when (variant) {
            0 -> focusManager.clearFocus(false)
            else -> focusManager.clearFocus(false)
        }
    }
}
