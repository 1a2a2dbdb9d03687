/*
 * Dispatches each effect event: errors go to showError, and the two navigation effects go to the
 * handler currently held in their State. Reading .value on every emit uses the newest handler, not
 * one captured at construction.
 */
package com.m3.app.android.feature.dorranex.messagedetail

import androidx.compose.runtime.State
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.dorranex.model.DorranexListItem
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

internal class DorranexMessageEventCollector constructor(
    private val showError: (AppException) -> Unit,
    private val currentNavigateToCustomizeArea: State<(HasDetailUrl) -> Unit>,
    private val currentNavigateToMrMessageList: State<(DorranexListItem.MrProfile) -> Unit>,
) : FlowCollector<ConsumableEvent<DorranexMessageContract.Effect>> {
    override suspend fun emit(value: ConsumableEvent<DorranexMessageContract.Effect>) {
        when (val effect = value.content) {
            is DorranexMessageContract.Effect.ErrorEffect -> {
                showError(effect.error)
            }
            is DorranexMessageContract.Effect.ShowCustomizeAreaEffect -> {
                currentNavigateToCustomizeArea.value.invoke(effect.customizeAreaNavigatable)
            }
            is DorranexMessageContract.Effect.ShowMrMessageListEffect -> {
                currentNavigateToMrMessageList.value.invoke(effect.mrProfile)
            }
        }
        // Marking the event handled lets the upstream filter skip it on later collection; this
        // runs only if the handler returned normally.
        value.handled = true
    }
}
