package com.m3.app.android.domain.onepointdetail.model

import kotlinx.serialization.Serializable

/**
 * Rank of a one-point-detail label; the badges pick their colours by this order.
 */
@Serializable
enum class OnePointDetailPriority {
    FIRST,
    SECOND,
    THIRD,
}
