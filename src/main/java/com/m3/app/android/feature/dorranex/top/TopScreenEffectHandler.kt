/*
 * Carries out one-shot screen effects. Each ConsumableEvent's content is matched by type and
 * handed to the callback for customize area, error, message detail or MR profile, and the event is
 * then marked handled. Paired with EventCollector, which drops events already marked, an effect is
 * acted on once even if it is emitted again.
 */
package com.m3.app.android.feature.dorranex.top

import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.dorranex.model.DorranexCategoryId
import com.m3.app.android.domain.dorranex.model.DorranexListItem
import com.m3.app.android.domain.dorranex.model.DorranexMessageDetailParameter
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction
import com.m3.app.android.feature.dorranex.top.DorranexTopContract.DorranexTopAction
import com.m3.app.android.feature.dorranex.top.DorranexTopContract.DorranexTopEffect
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

class TopScreenEffectHandler(
    val showError: (Fail?, ErrorSnackbarAction) -> Unit,
    val onCustomizeArea: (CustomizeArea) -> Unit,
    val onShowMessageDetails: (parameters: List<DorranexMessageDetailParameter>, initialIndex: Int, projectPerformanceParameter: ProjectPerformanceParameter?, categoryId: DorranexCategoryId) -> Unit,
    val onShowMrProfile: (DorranexListItem.MrProfile) -> Unit,
    val onAction: (DorranexTopAction) -> Unit,
) : FlowCollector<ConsumableEvent<DorranexTopEffect>> {
    override suspend fun emit(value: ConsumableEvent<DorranexTopEffect>) {
        when (val effect = value.content) {
            is DorranexTopEffect.ShowCustomizeArea -> {
                onCustomizeArea(effect.customizeArea)
            }

            is DorranexTopEffect.Error -> {
                // Errors show a snackbar with no Fail value; its action is a DismissAction, so
                // pressing it dispatches ClickErrorAction back through onAction.
                showError(null, ErrorSnackbarAction(DismissAction(onAction = onAction)))
            }

            is DorranexTopEffect.ShowMessageDetail -> {
                onShowMessageDetails(
                    effect.parameters, effect.initialIndex, effect.projectPerformanceParameter,
                    effect.categoryId
                )
            }

            is DorranexTopEffect.ShowMrMessageList -> {
                onShowMrProfile(effect.mrProfile)
            }
        }
        // The flag is set after the when for every effect kind. If a callback throws first, the
        // flag stays false and EventCollector would let the event through again.
        value.handled = true
    }
}
