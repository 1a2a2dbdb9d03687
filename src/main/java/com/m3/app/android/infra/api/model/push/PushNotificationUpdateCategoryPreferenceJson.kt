/*
 * Serializable status of a category preference update, with an optional preference id that
 * defaults to null when absent.
 */
package com.m3.app.android.infra.api.model.push

import kotlinx.serialization.Serializable

@Serializable
internal data class PushNotificationUpdateCategoryPreferenceJson(
    val status: String,
    val preferenceId: Int? = null,
)
