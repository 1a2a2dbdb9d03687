/*
 * Forwards each deep-link action to AppsFlyer as an in-app event, using the action's name and
 * parameters and the context held alongside the library instance.
 */
package com.m3.app.android.infra.repository

import com.m3.app.android.infra.client.AppsFlyerDependencies
import deeplink.action.DeepLinkAction
import deeplink.action.DeepLinkHandler

class AppsFlyerEventRepositoryImpl(
    private val appsFlyerClient: AppsFlyerDependencies,
) : DeepLinkHandler {

    override fun handle(event: DeepLinkAction) {
        val eventName = event.name
        val eventValues = event.parameters

        appsFlyerClient.appsFlyerLib.logEvent(
            appsFlyerClient.context,
            eventName,
            eventValues,
        )
    }
}
