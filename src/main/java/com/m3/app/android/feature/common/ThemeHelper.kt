package com.m3.app.android.feature.common

import androidx.annotation.ColorRes
import com.m3.app.android.domain.common.M3Service

/** A service's colour resource ([themeColor]) under the names its callers use. */
object ThemeHelper {
    @ColorRes
    fun themeOf(service: M3Service): Int = service.themeColor

    @ColorRes
    fun forService(service: M3Service): Int = service.themeColor

    @ColorRes
    fun colorOf(service: M3Service): Int = service.themeColor
}
