/*
 * Effect body that the appear modifier reruns whenever the resumed state, measured visibility or
 * appeared flag changes. It keeps appearedState and visibleKeys in step.
 */
package app.appear

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class VisibilityEffect(
    private val visible: Boolean,
    private val key: Int,
    private val visibleState: MutableState<Boolean?>,
    private val appearedState: MutableState<Boolean>,
    private val onAppear: State<() -> Unit>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // RESUMEDかつ表示中になったら一度だけonAppearを呼び、非表示またはRESUMEDでなくなったらリセットする
        val isVisible = (visible && visibleState.value == true).also { isVisible ->
            if (isVisible && !appearedState.value) {
                // This write restarts the effect, and on that rerun nothing happens.
                appearedState.value = true
                visibleKeys.put(key, true)
                onAppear.value.invoke()
            }
        }
        // A null visibleState while resumed, before the first positioning, neither fires nor
        // resets, so a remembered appearance is kept.
        if (!isVisible && (!visible || visibleState.value == false)) {
            appearedState.value = false
            visibleKeys.delete(key)
        }
        return scope.onDispose { }
    }
}
