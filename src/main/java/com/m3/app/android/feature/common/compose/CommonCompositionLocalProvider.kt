/*
 * Provides composition locals shared by the screens: a clock that defaults to system time and a
 * user agent read from the Hilt application entry point. CommonCompositionLocalProvider looks up
 * the user agent from the application context and supplies it to its content.
 */
package com.m3.app.android.feature.common.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext
import app.useragent.UserAgent
import dagger.hilt.android.EntryPointAccessors
import app.domain.Clock
import java.time.ZonedDateTime

/**
 * Only this default clock exists here; the provider below does not override LocalClock, so
 * consumers get the system-time clock.
 */
val LocalClock = staticCompositionLocalOf<Clock> {
    object : Clock {
        override fun now(): ZonedDateTime = ZonedDateTime.now()
    }
}
/**
 * Used only where content is composed outside CommonCompositionLocalProvider.
 */
val LocalUserAgent = staticCompositionLocalOf { UserAgent("") }

@Composable
fun CommonCompositionLocalProvider(
    content: @Composable () -> Unit
) {
    // fromApplication needs the application-scoped context.
    val applicationContext = LocalContext.current.applicationContext
    // The user agent comes from the application-level entry point.
    val provideInterface = EntryPointAccessors.fromApplication(applicationContext, ReadMoreClickListener::class.java)
    val userAgent = UserAgent(provideInterface.userAgentProvider().userAgent())
    CompositionLocalProvider(LocalUserAgent provides userAgent,content = content)
}
