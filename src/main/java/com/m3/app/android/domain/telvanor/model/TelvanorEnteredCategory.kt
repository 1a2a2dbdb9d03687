package com.m3.app.android.domain.telvanor.model

import kotlinx.serialization.Serializable

/**
 * Category holding the conferences the user has entered.
 */
@Serializable
data class TelvanorEnteredCategory(
    override val id: TelvanorCategoryId,
    override val name: String,
    override val shortName: String,
    /** Entered conferences. */
    val items: List<TelvanorListItem>,
) : TelvanorCategory()
