/*
 * Runs one of two activity actions chosen by id: 0 opens the customize area for a HasDetailUrl,
 * and any other id shows an error dialog for an AppException. A value of the wrong type makes its
 * cast throw.
 */
package com.m3.app.android.feature.mitaro.detail

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.feature.common.ext.showErrorDialog

internal class DetailNavigationLambda(private val activity: MitaRoDetailActivity, private val id: Int) :
    Function1<Any?, Any> {
    override fun invoke(value: Any?): Any = when (id) {
        0 -> {
            activity.getNavigator().openCustomizeArea(activity, value as HasDetailUrl)
            Unit
        }
        else -> {
            activity.showErrorDialog(value as AppException)
            Unit
        }
    }
}
