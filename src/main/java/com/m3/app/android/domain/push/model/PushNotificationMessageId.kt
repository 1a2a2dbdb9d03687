/*
 * Wraps the Long message id as a typed value that is java.io.Serializable.
 */
package com.m3.app.android.domain.push.model

/**
 * プッシュ通知メッセージID（通知データの push 値）
 */
@JvmInline
value class PushNotificationMessageId(val value: Long) : java.io.Serializable {
    companion object {
        /**
         * Pins the Java serialization version.
         */
        private const val serialVersionUID: Long = 1
    }
}
