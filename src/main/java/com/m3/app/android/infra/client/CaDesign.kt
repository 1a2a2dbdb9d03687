package com.m3.app.android.infra.client

import kotlinx.serialization.Serializable

/**
 * Remote Config の "ca_design" の値: AB テストの projectId と各対象グループの割合(%).
 * 3 つ目のグループは無いことがある.
 */
@Serializable
data class CaDesign(
    val projectId: Int,
    val targetPercentage1: Int,
    val targetPercentage2: Int,
    val targetPercentage3: Int? = null,
)
