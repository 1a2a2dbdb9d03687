package com.m3.app.android.feature.dorranex.messagedetail

import apperror.ErrorMessageKind
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.feature.common.ext.showAlertDialog

internal class DorranexMessageDetailCallbacks constructor(
    private val activity: DorranexMessageDetailActivity,
    private val caseIndex: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        0 -> {
            // p1 must be the view model factory; the activity's intent values must already be
            // read, since they are passed straight to create.
            val factory = p1 as DorranexMessageDetailViewModelImpl.Factory
            factory.create(
                activity.messageDetailItems,
                activity.initialIndex,
                activity.projectPerformanceParameter,
                activity.launcherId,
                activity.dorranexCategoryId
            )
        }
        1 -> {
            // Any other argument type throws ClassCastException.
            val customizeArea = p1 as HasDetailUrl
            activity.commonNavigator.openCustomizeArea(activity, customizeArea)
            Unit
        }
        else -> {
            val error = p1 as AppException
            // Errors without a message show no dialog.
            error.message?.let {
                val messageKind = ErrorMessageKind.from(it)
                val message = activity.getString(
                    when (messageKind) {
                        ErrorMessageKind.DefaultErrorKind -> 2131886812
                        ErrorMessageKind.AuthErrorKind, ErrorMessageKind.ServerErrorKind -> 2131886811
                        ErrorMessageKind.NetworkErrorKind -> 2131886813
                        ErrorMessageKind.TimeoutErrorKind -> 2131886810
                        else -> 2131886823
                    }
                )
                activity.showAlertDialog(
                    message,
                    null,
                    null
                )
            }
            Unit
        }
    }
}
