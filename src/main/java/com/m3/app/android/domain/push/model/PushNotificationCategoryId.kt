/*
 * Inline value class that keeps category ids apart from plain Ints.
 */
package com.m3.app.android.domain.push.model

import java.io.Serializable

@JvmInline
value class PushNotificationCategoryId(
    val value: Int,
) : Serializable {
    private companion object {
        private const val serialVersionUID = -108L
    }

}
