/*
 * A disposable effect result that removes a lifecycle observer when the effect ends. The observer
 * is cast back to a concrete type chosen by an integer tag.
 */
package com.m3.app.android.feature.topcommon.section

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import com.m3.app.android.feature.campaign.sort.CampaignSortViewModel
import com.m3.app.android.feature.pharmacisttop.section.ResumeSyncObserver

public class LifecycleObserverCallback(
    private val lifecycle: Lifecycle,
    private val observer: androidx.lifecycle.e_2,
    private val disposableEffectType: Int,
) : DisposableEffectResult {
    override fun dispose() {
        // The type tells which kind of observer was registered by the effect.
        when (disposableEffectType) {
            // Tags 0 and 1 mean a ResumeSyncObserver, and any other tag means a
            // CampaignSortViewModel. An observer of the other type makes the cast throw.
            0,
            1,
            -> {
                lifecycle.removeObserver(observer as ResumeSyncObserver)
            }
            else -> {
                lifecycle.removeObserver(observer as CampaignSortViewModel)
            }
        }
    }
}
