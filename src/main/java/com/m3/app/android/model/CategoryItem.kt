package com.m3.app.android.model

import com.google.common.base.Optional
import java.io.Serializable
import org.threeten.bp.ZonedDateTime

/**
 * Common interface for items held in a Category; updatedAt is absent when no time is known.
 */
interface CategoryItem : Serializable {
    val title: String

    val updatedAt: Optional<ZonedDateTime>?

    val extraInfo: String?

    val isEnabled: Boolean
}
