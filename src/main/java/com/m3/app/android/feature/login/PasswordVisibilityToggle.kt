/*
 * Draws a 20dp icon button whose icon follows a Boolean state owned by the caller. An open eye
 * shows when the state is true, and a crossed-out eye when it is false. Clicks go to a
 * PasswordToggleAction built over that same state.
 */
package com.m3.app.android.feature.login

import actions.PasswordToggleAction
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/**
 *　パスワードの表示/非表示を切り替えるアイコンボタン
 */
internal class PasswordVisibilityToggle(
    private val visibleState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {

        IconButton(
            onClick = remember {
                // Created once per call site and kept across recompositions; with no keys, it
                // stays bound to the first visibleState it saw.
                PasswordToggleAction(visibleState)
            },
            modifier = Modifier.size(20.dp),
            content = {
                val icon: ImageVector = when (visibleState.value) {
                    // Reading the state inside content makes the icon recompose whenever the state
                    // value changes.
                    true -> Icons.Filled.Visibility
                    false -> Icons.Filled.VisibilityOff
                }
                Icon(
                    imageVector = icon,
                    contentDescription = null
                )
            }
        )
    }
}
