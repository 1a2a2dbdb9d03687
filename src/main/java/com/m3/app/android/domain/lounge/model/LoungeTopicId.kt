/*
 * Wraps a topic identifier string, serializable through both kotlinx and Java serialization.
 */
package com.m3.app.android.domain.lounge.model

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class LoungeTopicId(val value: String) : java.io.Serializable {
  companion object {
    private const val serialVersionUID: Long = -5145588345960281732
  }
}
