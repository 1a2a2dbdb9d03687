package com.m3.app.android.domain.dorranex.model

import kotlinx.serialization.Serializable

/**
 * MRの種別: 製薬会社のMR か、マイMR か
 */
@Serializable
enum class DorranexMrType {
    MR,
    MYMR,
}
