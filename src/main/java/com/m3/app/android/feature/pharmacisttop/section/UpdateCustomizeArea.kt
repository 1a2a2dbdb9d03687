/*
 * Advances the shown customize area by asking RotatingPicker for the next item from the current
 * list and storing it in Compose state.
 */
package com.m3.app.android.feature.pharmacisttop.section

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.CustomizeAreaList
import com.m3.app.android.domain.customizearea.RotatingPicker
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.updateCustomizeArea(
    customizeAreaChooser: State<CustomizeAreaList>,
    customizeArea: MutableState<CustomizeArea?>,
) {
    // Reads the chooser's value at call time, so each call picks from the latest list, and readers
    // of customizeArea recompose.
    customizeArea.value = RotatingPicker.nextItem(customizeAreaChooser.value)
}
