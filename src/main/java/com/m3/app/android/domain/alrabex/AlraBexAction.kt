package com.m3.app.android.domain.alrabex

import alrabex.model.AlraBexRecommendedItem
import app.result.Action
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.deeplink.DeepLinkDestination

/**
 * What AlraBexActionCreator dispatches: the recommended items, where a tapped item leads, or a
 * failure with the part it belongs to.
 */
sealed class AlraBexAction : Action {
    data class ContentsLoaded(val items: List<AlraBexRecommendedItem>) : AlraBexAction()

    data class Navigate(val destination: DeepLinkDestination) : AlraBexAction()

    data class Failed(
        val throwable: AppException,
        val location: ErrorLocation,
    ) : AlraBexAction()

    enum class ErrorLocation {
        RecommendedItems,
    }
}
