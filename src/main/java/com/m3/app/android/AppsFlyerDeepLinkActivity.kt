/*
 * Hands an incoming link intent to the AppsFlyer SDK, then reopens MainActivity as a fresh task
 * that clears the old one, and closes itself.
 */
package com.m3.app.android

import android.content.Intent
import android.os.Bundle
import com.m3.app.android.infra.client.AppsFlyerDependencies
import javax.inject.Inject
import logging.AppLog

class AppsFlyerDeepLinkActivity : InjectableActivity() {
    @Inject
    lateinit var appsFlyerClient: AppsFlyerDependencies

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        "[AppsFlyerSDK] performOnDeepLinking".let(AppLog.broadcaster::log)
        appsFlyerClient.appsFlyerLib.performOnDeepLinking(intent, this)

        startActivity(
            Intent(this, MainActivity::class.java).apply {
                // The URI is dropped here, so the SDK's deep-link listener registered in
                // M3ComApplication receives the link instead.
                data = null
                flags = (Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK)
            },
        )
        finish()
    }
}
