/*
 * Stores an input source in Compose snapshot state and exposes its integer code through getValue.
 */
package app.inputsource

import androidx.compose.runtime.mutableStateOf

class ObservableInputSource(
    defaultValue: Int,
    private val interceptors: (InputSource) -> Boolean
) : InputSourceValue {
    private val state = mutableStateOf(InputSource(defaultValue))
    override fun getValue(): Int = state.value.value
}
