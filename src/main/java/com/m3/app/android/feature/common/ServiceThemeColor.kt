package com.m3.app.android.feature.common

import androidx.annotation.ColorRes
import com.m3.app.android.R
import com.m3.app.android.domain.common.M3Service

/**
 * The colour resource of a service's screens (the primary colour of M3ComAppTheme). The resources
 * hold one app colour, common_primary, which every service uses.
 */
@get:ColorRes
val M3Service.themeColor: Int
    get() = R.color.common_primary
