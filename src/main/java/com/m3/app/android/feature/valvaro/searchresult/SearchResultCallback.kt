/*
 * Runs one of three actions for SearchResultActivity, chosen by kind: 0 creates the view model
 * through the factory it is given, 1 opens a URI as a web page, and any other value opens the
 * search condition screen.
 */
package com.m3.app.android.feature.valvaro.searchresult

import android.net.Uri
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchCondition

internal class SearchResultCallback(
    private val activity: SearchResultActivity,
    private val kind: Int,
) : (Any?) -> Any? {
    /**
     * arg must have the type its kind expects, or the cast throws ClassCastException; the
     * navigation branches return Unit, and the factory branch returns whatever create returns.
     */
    override operator fun invoke(arg: Any?): Any? = when (kind) {
        0 -> {
            val factory = arg as SearchResultViewModelImpl.Factory
            // The Intent may carry no search session, in which case the factory receives null.
            factory.create(activity.pscIdLazy.value?.value, activity.searchConditionLazy.value)
        }

        1 -> {
            val uri = arg as Uri
            val navigator = activity.valvaRoNavigator
            navigator.openWebPage(
                activity,
                uri,
                LauncherId.PHARMACIST_CAREER,
            )
            Unit
        }

        else -> {
            val condition = arg as ValvaRoSearchCondition
            val navigator = activity.valvaRoNavigator
            navigator.openSearchCondition(
                activity,
                condition,
            )
            Unit
        }
    }
}
