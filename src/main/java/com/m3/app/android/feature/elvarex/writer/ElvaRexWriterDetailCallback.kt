/*
 * Adapts the activity to a one-argument function whose job is fixed at construction by kind. Each
 * branch casts its argument to the type it needs, so an argument of another type throws
 * ClassCastException. Only branch 0 returns a result, the created view model; the other branches
 * return Unit.
 */
package com.m3.app.android.feature.elvarex.writer

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.feature.common.ext.showErrorDialog

public class ElvaRexWriterDetailCallback public constructor(
    public val activity: ElvaRexWriterDetailActivity,
    public val kind: Int
) : (Any) -> Any {
    // kind 0 creates the view model, 1 opens a customize area entry, any other kind shows an error
    public override fun invoke(assistedFactory: Any): Any {
        when (this.kind) {
            // Reads the activity's lazy navArgs, viewModelLazy and inputLazy values at the moment
            // of the call.
            0 -> return (assistedFactory as ElvaRexWriterDetailViewModel.Factory).create(activity.navArgs.value, activity.viewModelLazy.value, activity.inputLazy.value)
            1 -> {
                activity.commonNavigator.openCustomizeArea(activity, assistedFactory as HasDetailUrl)
                return Unit
            }
            else -> {
                activity.showErrorDialog(assistedFactory as AppException)
                return Unit
            }
        }
    }
}
