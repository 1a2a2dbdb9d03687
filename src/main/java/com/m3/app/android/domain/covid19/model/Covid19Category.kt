package com.m3.app.android.domain.covid19.model

import kotlinx.serialization.Serializable

/**
 * Each subclass supplies its own id, name and displayName, and the set is closed.
 */
@Serializable
sealed class Covid19Category {
    abstract val id: Int
    abstract val name: String
    abstract val displayName: String
}
