/*
 * Cleans up a disposable effect by switching on an integer kind, casting the stored owner and
 * target to the types that kind expects, and handing the target to the owner.
 */
package com.m3.app.android.feature.pharmacistcommunity.top

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import com.m3.app.android.feature.pharmacisttop.section.CustomizeAreaResumeObserver
import com.m3.app.android.feature.pharmacisttop.section.ResumeStateUpdater
import com.m3.app.android.feature.pharmacisttop.section.ResumeSyncObserver
import com.m3.app.android.feature.cytevan.top.CyteVanTopViewModel
import com.m3.app.android.feature.select.top.SelectTopViewModel
import com.m3.app.android.feature.todo.TodoViewModel

// kind に応じて、破棄時に owner から target を解除する
private class LifecycleDisposer(private val owner: Any, private val kind: Int, private val target: Any) : DisposableEffectResult {
    override fun dispose() {
        // Each kind fixes both casts, so a kind paired with the wrong owner or target throws
        // ClassCastException when dispose runs, not when the object is built. Any kind outside 0
        // to 6 is handled the same way as kind 2.
        when (kind) {
            0 -> {
                val o = owner as Lifecycle
                val t = target as PharmacistCommunityTopViewModel
                o.c(t)
            }

            1 -> (owner as Lifecycle).c(target as CustomizeAreaResumeObserver)
            2 -> (owner as Lifecycle).c(target as ResumeStateUpdater)
            3 -> (owner as Lifecycle).c(target as ResumeSyncObserver)
            // Kind 4 is the only branch whose owner is a callback instead of a Lifecycle. It sends
            // a ScrollList event built from two values read off the list state.
            4 -> {
                val o = owner as (CyteVanTopViewModel.UiEvent.ScrollList) -> Unit
                val t = target as LazyListState
                o(CyteVanTopViewModel.UiEvent.ScrollList(index = t.h(), t.i()))
            }

            5 -> (owner as Lifecycle).c(target as SelectTopViewModel)
            6 -> (owner as Lifecycle).c(target as TodoViewModel)
            else -> (owner as Lifecycle).c(target as ResumeStateUpdater)
        }
    }
}
