package com.m3.app.android.feature.common.ext

import com.m3.app.android.domain.eop.LauncherId

/**
 * The launcher as a launch event names it in its contents ("from_push" for value "push"), or null
 * when the screen was opened from within the app (no launch event is sent then).
 */
fun LauncherId.toEopLauncher(): String? = if (this == LauncherId.NONE) null else "from_$value"
