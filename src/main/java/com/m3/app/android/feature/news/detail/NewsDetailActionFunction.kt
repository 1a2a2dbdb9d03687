/*
 * Runs one of four activity actions, picked by caseIndex when the object is built. Each call casts
 * its argument to the type that case expects. It then hands the value to the view model factory,
 * the error dialog or a navigator.
 */
package com.m3.app.android.feature.news.detail

import android.net.Uri
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.feature.common.ext.showErrorDialogWithCallbacks

class NewsDetailActionFunction(
    private val activity: NewsDetailActivity,
    private val caseIndex: Int,
) : Function1<Any?, Any> {
    /**
     * A wrong argument type throws ClassCastException. Any index outside 0 to 2, negatives
     * included, falls to the Uri case.
     */
    override fun invoke(p1: Any?): Any = when (caseIndex) {
        0 -> {
            val factory = p1 as NewsDetailViewModelImpl.NewsDetailViewModelFactory
            factory.create(
                activity.detailParameterList,
                activity.initialIndex,
                activity.launcherId
            )
        }

        1 -> {
            val appException = p1 as AppException
            activity.showErrorDialogWithCallbacks(appException)
        }

        2 -> {
            val hasDetailUrl = p1 as HasDetailUrl
            activity.commonNavigator.openCustomizeArea(activity, hasDetailUrl)
        }

        else -> {
            val uri = p1 as Uri
            activity.commonNavigator.openUri(activity, uri)
        }
    }
}
