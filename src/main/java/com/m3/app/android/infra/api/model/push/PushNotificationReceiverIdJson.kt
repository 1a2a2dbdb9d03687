/*
 * Serializable holder for a push notification receiver's numeric id, kept as a Long.
 */
package com.m3.app.android.infra.api.model.push

import kotlinx.serialization.Serializable

@Serializable
internal data class PushNotificationReceiverIdJson(
    val id: Long,
)
