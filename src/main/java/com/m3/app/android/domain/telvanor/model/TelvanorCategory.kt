/*
 * Sealed serializable base for categories; each concrete subclass must supply an id, a name and a
 * short name.
 */
package com.m3.app.android.domain.telvanor.model

import kotlinx.serialization.Serializable

@Serializable
sealed class TelvanorCategory {
    abstract val id: TelvanorCategoryId
    abstract val name: String
    abstract val shortName: String
}
