package com.m3.app.android.domain.discover

import app.discover.content.DiscoverContent
import app.result.Action
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.deeplink.DeepLinkDestination

/**
 * What DiscoverActionCreator dispatches: where a tapped content leads, the top contents, the full
 * contents list, or a failure with the part it belongs to.
 */
sealed class DiscoverAction : Action {
    data class Loaded(val destination: DeepLinkDestination) : DiscoverAction()

    data class TopContentsLoaded(val discovers: List<DiscoverContent>) : DiscoverAction()

    data class Succeeded(val discovers: List<DiscoverContent>) : DiscoverAction()

    data class Failed(
        val exception: AppException,
        val location: ErrorLocation,
    ) : DiscoverAction()

    enum class ErrorLocation {
        Detail,
        Top,
        List,
    }
}
