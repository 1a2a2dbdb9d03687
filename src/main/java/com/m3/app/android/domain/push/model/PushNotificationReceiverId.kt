/*
 * Inline value class wrapping a Long receiver id, serializable with a fixed serialVersionUID.
 */
package com.m3.app.android.domain.push.model

import java.io.Serializable

@JvmInline
value class PushNotificationReceiverId(
    val value: Long,
): Serializable {
    companion object {
        private const val serialVersionUID = 5438180358788625490L
    }
}
