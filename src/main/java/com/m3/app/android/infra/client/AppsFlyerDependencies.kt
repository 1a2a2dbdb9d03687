/*
 * Bundles an Android context with an AppsFlyer library instance and its properties object, so they
 * can be passed together.
 */
package com.m3.app.android.infra.client

import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.appsflyer.AppsFlyerProperties

class AppsFlyerDependencies(
    val context: Context,
    val appsFlyerLib: AppsFlyerLib,
    val appsFlyerProperties: AppsFlyerProperties
)
