/*
 * Each time the lifecycle owner resumes, this observer calls nextItem on a customize-area value
 * and stores the result in a MutableState, so the shown item can change whenever the screen comes
 * back. The section constructor takes kind from its caller, while the two-state constructor fixes
 * kind to 1. The kind value then decides the read and write direction in onResume.
 */
package com.m3.app.android.feature.pharmacisttop.section

import androidx.compose.runtime.MutableState
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.m3.app.android.domain.customizearea.CustomizeAreaItem
import com.m3.app.android.domain.customizearea.CustomizeAreaList
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.customizearea.nextItem
import com.m3.app.android.feature.topcommon.section.CustomizeAreaListSection
import com.m3.app.android.feature.topcommon.section.CustomizeAreaSection
import com.m3.app.android.feature.topcommon.section.InHouseBannerSection

class ResumeSyncObserver : DefaultLifecycleObserver {
    // Selects which source is read on resume and which state receives the next item.
    private val kind: Int
    private val state: MutableState<Any?>
    private val source: Any

    constructor(section: CustomizeAreaSection, state: MutableState<Any?>, kind: Int) {
        this.kind = kind
        source = section
        this.state = state
    }

    @Suppress("UNCHECKED_CAST")
    override fun onResume(owner: LifecycleOwner) {
        // Kinds 0 and 2, and any value other than 0, 1 or 2, read the section's customizeArea
        // state and write into state. Kind 1 reads state as a CustomizeAreaList and writes into
        // source, which is the target passed to the two-state constructor.
        when (kind) {
            0 -> state.value =
                (source as PharmacistCustomizeAreaSection).customizeArea.state.value.nextItem<CustomizeAreaItem>()
            1 -> (source as MutableState<Any?>).value =
                (state.value as CustomizeAreaList).nextItem<CustomizeAreaItem>()
            2 -> state.value =
                (source as CustomizeAreaListSection).customizeArea.state.value.nextItem<CustomizeAreaItem>()
            else -> state.value =
                (source as InHouseBannerSection).customizeArea.state.value.nextItem<InHouseBanner>()
        }
    }

    constructor(state: MutableState<Any?>, target: MutableState<Any?>) {
        kind = 1
        this.state = state
        source = target
    }
}
