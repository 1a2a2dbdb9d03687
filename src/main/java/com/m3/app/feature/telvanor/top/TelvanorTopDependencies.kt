/*
 * Hilt entry-point contract; WebViewScreen reads the navigator and deep-link action creator from
 * it.
 */
package com.m3.app.feature.telvanor.top

import com.m3.app.android.domain.deeplink.DeepLinkActionCreator
import com.m3.app.android.navigator.DeepLinkNavigatorImpl

interface TelvanorTopDependencies {
    val navigator: DeepLinkNavigatorImpl
    val deepLinkActionCreator: DeepLinkActionCreator
}
