package com.m3.app.android.feature.common

import com.m3.app.android.R
import com.m3.app.android.domain.common.M3Service

/** The theme a service's screens are inflated in; services without one of their own use the app's. */
fun M3Service.themeFor(): Int = when (this) {
    M3Service.IXNENIX -> R.style.AppTheme_Ixnenix
    M3Service.CLINICAL_DIGEST -> R.style.AppTheme_ClinicalDigest
    else -> R.style.AppTheme
}
