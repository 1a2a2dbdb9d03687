/*
 * One callback type serves several roles. The kind set at construction decides how both the
 * incoming value and the stored target are cast.
 */
package com.m3.app.android.feature.fenvozo.search

import android.net.Uri
import androidx.compose.ui.focus.FocusState
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.feature.common.ext.showErrorDialog

/**
 * Shared callback: 0 opens a detail URL, 1 shows an error, anything else forwards the focus state
 * to the wrapped function.
 */
public class FenvoZoSearchEventHandler(public val kind: Int, public val target: Any) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // If the value does not match the kind, this cast throws ClassCastException when
                // the callback runs.
                val uri = value as Uri
                val activity = target as FenvoZoSearchActivity
                // The activity is both the holder of the navigator and the context passed to
                // openUrl.
                activity.urlNavigator.openUrl(activity, uri)
            }
            1 -> {
                val exception = value as AppException
                (target as FenvoZoSearchActivity).showErrorDialog(exception)
            }
            else -> {
                // The cast to a function type checks only that the target is a one-argument
                // function, so a target with another parameter type fails only when it is invoked.
                val focusState = value as FocusState
                (target as (Boolean) -> Unit).invoke(focusState.isFocused)
            }
        }
    }
}
