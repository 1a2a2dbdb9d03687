/*
 * Unwraps each emitted Event into a DorranexMrMessageListEffect, passes it to the matching host
 * callback given in the constructor, and then marks the event handled. When this collector sits
 * downstream of ValvaRoTopUnhandledEventCollector, an event that is already marked and emitted
 * again is filtered out before it reaches here. The flag is set only after the callback returns,
 * so a callback that throws leaves the event unhandled.
 */
package com.m3.app.android.feature.pharmacist_career.top

import android.net.Uri
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoPremiumLpFormInputParameter
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoPscId
import com.m3.app.android.feature.common.ext.ErrorAction
import com.m3.app.android.util.Event
import kotlinx.coroutines.flow.FlowCollector

class ValvaRoTopEventCollector<T>(
    private val showError: (AppException, ErrorAction?) -> Unit,
    private val showCustomizeArea: (CustomizeArea) -> Unit,
    private val openUri: (Uri) -> Unit,
    private val openForm: (ValvaRoPremiumLpFormInputParameter, AnalyticsActionOption?) -> Unit,
    private val navigateBack: () -> Unit,
    private val openPsc: (ValvaRoPscId, AnalyticsActionOption) -> Unit,
    private val dispatch: (DorranexMrMessageListAction) -> Unit,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Throws ClassCastException if an emitted value is not an Event or its content is not a
        // DorranexMrMessageListEffect.
        value as Event<*>
        // ShowError adds an ErrorAction wrapping ValvaRoTopActionClick, so the error UI's action
        // dispatches ActionClick back to the list.
        when (val effect = value.content as DorranexMrMessageListEffect) {
            is DorranexMrMessageListEffect.ShowError -> showError(
                effect.error,
                ErrorAction(ValvaRoTopActionClick(dispatch))
            )
            is DorranexMrMessageListEffect.ShowCustomizeArea -> {
                showCustomizeArea(effect.customizeArea)
            }
            is DorranexMrMessageListEffect.OpenUri -> {
                openUri(effect.uri)
            }
            is DorranexMrMessageListEffect.OpenForm -> {
                openForm(effect.parameter, effect.option)
            }
            // NavigateBack is matched by equality rather than with is, because it is a single
            // object that carries no data.
            DorranexMrMessageListEffect.NavigateBack -> {
                navigateBack()
            }
            is DorranexMrMessageListEffect.OpenPsc -> {
                openPsc(effect.pscId, effect.option)
            }
        }
        value.handled = true
    }
}
