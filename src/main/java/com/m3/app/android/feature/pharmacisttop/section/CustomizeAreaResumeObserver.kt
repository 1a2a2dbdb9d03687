/*
 * Links the lifecycle to Compose state. On each resume, it reads the current value of each of
 * three source lists and writes the area that RotatingPicker chooses into the matching state, so
 * composables that read those states recompose.
 */
package com.m3.app.android.feature.pharmacisttop.section

import androidx.compose.runtime.MutableState
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.CustomizeAreaList
import com.m3.app.android.domain.customizearea.RotatingPicker

/** Picks the next item of each customize area list whenever the screen resumes. */
class CustomizeAreaResumeObserver(
    val firstAreaSource: MutableState<CustomizeAreaList>,
    val firstAreaState: MutableState<CustomizeArea?>,
    val secondAreaSource: MutableState<CustomizeAreaList>,
    val secondAreaState: MutableState<CustomizeArea?>,
    val thirdAreaSource: MutableState<CustomizeAreaList>,
    val thirdAreaState: MutableState<CustomizeArea?>,
) : DefaultLifecycleObserver {

    /**
     * The sources are read at resume time, so a list set while paused is used at the next resume.
     * The three areas are updated one by one, in the order first, second, third, and each is
     * independent of the others.
     */
    override fun onResume(owner: LifecycleOwner) {
        this.firstAreaState.value = RotatingPicker.nextItem(this.firstAreaSource.value)
        this.secondAreaState.value = RotatingPicker.nextItem(this.secondAreaSource.value)
        this.thirdAreaState.value = RotatingPicker.nextItem(this.thirdAreaSource.value)
    }
}
