/*
 * Runs one of three activity callbacks chosen by id: 0 builds the view model from the activity's
 * article list, initial position and launcher id; 1 routes a deep link; any other id opens a URI.
 */
package com.m3.app.android.feature.mitaro.detail

import android.net.Uri
import com.m3.app.android.domain.deeplink.DeepLinkDestination

internal class DetailCallbackLambda(private val activity: MitaRoDetailActivity, private val id: Int) :
    Function1<Any?, Any> {
    override fun invoke(value: Any?): Any = when (id) {
        0 -> (value as MitaRoDetailViewModelImpl.Factory).create(
            activity.articleIdList,
            activity.initialPosition,
            activity.launcherId,
        )
        1 -> {
            activity.appDeepLinkHandler.handle(activity, value as DeepLinkDestination)
            // Returning Unit gives the action branches a value for the Any result.
            Unit
        }
        else -> {
            activity.getNavigator().openUri(activity, value as Uri)
            Unit
        }
    }
}
