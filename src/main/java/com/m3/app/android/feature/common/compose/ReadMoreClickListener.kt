package com.m3.app.android.feature.common.compose

import app.useragent.UserAgentProvider

/**
 * The application-level entry point CommonCompositionLocalProvider looks up: it hands out the
 * app's User-Agent provider.
 */
interface ReadMoreClickListener {
    fun userAgentProvider(): UserAgentProvider
}
