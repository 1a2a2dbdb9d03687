/*
 * Holds a decoded push notification category list; decoding fails if either key is missing.
 */
package com.m3.app.android.infra.api.model.push

import kotlinx.serialization.Serializable

@Serializable
internal data class PushNotificationCategoriesJson(
  val status: String,
  val categories: List<PushNotificationCategoryJson>,
)
