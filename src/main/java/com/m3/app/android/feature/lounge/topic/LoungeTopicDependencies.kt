/*
 * Groups the deep-link navigator and the action creator that lounge topic code receives together.
 */
package com.m3.app.android.feature.lounge.topic

import com.m3.app.android.domain.deeplink.DeepLinkActionCreator
import com.m3.app.android.navigator.DeepLinkNavigatorImpl

internal interface LoungeTopicDependencies {
    val navigator: DeepLinkNavigatorImpl
    val deepLinkActionCreator: DeepLinkActionCreator
}
