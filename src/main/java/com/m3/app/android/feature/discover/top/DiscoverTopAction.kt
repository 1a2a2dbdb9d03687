/*
 * Actions the Discover Top screen can emit: showing an error, or navigating to trivia detail, a
 * web view or a customize area.
 */
package com.m3.app.android.feature.discover.top

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.trivia.TriviaQuestionId
import java.util.UUID

internal sealed class DiscoverTopAction {
    /**
     * Declared outside the constructor, so data-class equals ignores it and two equal actions
     * still carry different ids.
     */
    val id = UUID.randomUUID().toString()

    data class ShowError(val exception: AppException) : DiscoverTopAction()
    data class NavigateToTriviaDetail(val questionId: TriviaQuestionId) : DiscoverTopAction()
    data class NavigateToWebView(val deepLink: DeepLinkDestination.WebView) : DiscoverTopAction()
    data class NavigateToCustomizeArea(val customizeArea: CustomizeArea) : DiscoverTopAction()
}
