/*
 * Updates displayed content on every lifecycle resume by asking RotatingPicker for its next item
 * and writing that item into a MutableState. The private constructor stores a kind, a state and an
 * untyped target. The public constructors decide how these are paired. onResume then casts state
 * or target back according to kind, so a kind that does not match the target's real type fails
 * with a ClassCastException only when the owner resumes.
 */
package com.m3.app.android.feature.pharmacisttop.section

import androidx.compose.runtime.MutableState
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.CustomizeAreaList
import com.m3.app.android.domain.customizearea.MtBanner
import com.m3.app.android.domain.customizearea.RotatingPicker
import com.m3.app.android.feature.topcommon.section.MtBannerSection
import com.m3.app.android.feature.topcommon.section.MtBannerSectionState

// kind: 0 = state の CustomizeAreaList から次の CustomizeArea を選び target に反映
//       1 = PharmacistTopCustomizeAreaSection の状態から次の CustomizeArea を選び state に反映
//       それ以外 = MtBannerSectionState の状態から次の MtBanner を選び state に反映
class ResumeStateUpdater private constructor(
    private val kind: Int,
    private val state: MutableState<Any?>,
    private val target: Any?,
) : DefaultLifecycleObserver {
    /**
     * kind comes from the caller and must select the branch whose cast matches the section object
     * passed here.
     */
    constructor(section: MtBannerSection, state: MutableState<Any?>, kind: Int) : this(kind, state, section)

    /**
     * Always uses kind 0. state must hold a CustomizeAreaList, and target receives the picked
     * CustomizeArea.
     */
    constructor(state: MutableState<Any?>, target: MutableState<Any?>) : this(0, state, target)

    override fun onResume(owner: LifecycleOwner) {
        when (kind) {
            0 -> {
                val next = RotatingPicker.nextItem(state.value as CustomizeAreaList) as CustomizeArea
                @Suppress("UNCHECKED_CAST")
                val targetState = target as MutableState<Any?>
                targetState.value = next
            }
            1 -> {
                val section = target as PharmacistTopCustomizeAreaSection
                val next = RotatingPicker.nextItem(section.store.state.value as RotatingPicker<*>) as CustomizeArea
                state.value = next
            }
            else -> {
                val section = target as MtBannerSectionState
                // The paused flag is cleared on every resume, before the next banner is picked.
                section.isPaused = false
                val next = RotatingPicker.nextItem(section.store.state.value as RotatingPicker<*>) as MtBanner
                state.value = next
            }
        }
    }
}
