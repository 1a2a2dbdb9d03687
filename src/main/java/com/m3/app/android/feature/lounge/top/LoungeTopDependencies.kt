/*
 * Declares the deep-link navigator and action creator that lounge top code receives from an
 * implementer.
 */
package com.m3.app.android.feature.lounge.top

import com.m3.app.android.domain.deeplink.DeepLinkActionCreator
import com.m3.app.android.navigator.DeepLinkNavigatorImpl

internal interface LoungeTopDependencies {
    val navigator: DeepLinkNavigatorImpl
    val deepLinkActionCreator: DeepLinkActionCreator
}
