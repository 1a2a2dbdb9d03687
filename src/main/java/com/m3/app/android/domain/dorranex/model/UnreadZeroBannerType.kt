package com.m3.app.android.domain.dorranex.model

import kotlinx.serialization.Serializable

/**
 * Which unread-zero banner a message detail shows: none, the MR one, or the My MR one.
 */
@Serializable
enum class UnreadZeroBannerType {
    NONE,
    MR,
    MYMR,
}
