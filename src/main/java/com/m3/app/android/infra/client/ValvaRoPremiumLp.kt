package com.m3.app.android.infra.client

import kotlinx.serialization.Serializable

/**
 * Remote Config の "pharmacist_career_premium_lp" の値: AB テストの projectId と対象の割合(%).
 */
@Serializable
data class ValvaRoPremiumLp(
    val projectId: Int,
    val percentage: Int,
)
