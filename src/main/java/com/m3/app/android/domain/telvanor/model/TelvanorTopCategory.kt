/*
 * Serializable top category holding the shared id and names plus a top and a bottom section, each
 * of which may be null.
 */
package com.m3.app.android.domain.telvanor.model

import kotlinx.serialization.Serializable

@Serializable
data class TelvanorTopCategory(
    override val id: TelvanorCategoryId,
    override val name: String,
    override val shortName: String,
    val topSection: TelvanorTopCategorySection?,
    val bottomSection: TelvanorTopCategorySection?,
) : TelvanorCategory()
