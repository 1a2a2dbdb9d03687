/*
 * Declares the deep-link navigator and action creator that terms-of-service code receives from an
 * implementer.
 */
package com.m3.app.android.feature.lounge.termsofservice

import com.m3.app.android.domain.deeplink.DeepLinkActionCreator
import com.m3.app.android.navigator.DeepLinkNavigatorImpl

interface TermsOfServiceDependencies {
    val navigator: DeepLinkNavigatorImpl
    val deepLinkActionCreator: DeepLinkActionCreator
}
