/*
 * Exposes the singleton navigator and deep-link action creator to code that Hilt cannot inject,
 * such as composables, which read them through EntryPointAccessors from the application.
 */
package com.m3.app.feature.telvanor.detail

import com.m3.app.android.domain.deeplink.DeepLinkActionCreator
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface TelvanorDetailDependencies {
    val navigator: DeepLinkNavigatorImpl
    val deepLinkActionCreator: DeepLinkActionCreator
}
