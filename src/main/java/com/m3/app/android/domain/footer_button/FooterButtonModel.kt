/*
 * Describes one footer button: its label, optional badge text, an optional Android Uri it leads
 * to, and the service it belongs to.
 */
package com.m3.app.android.domain.footer_button

import android.net.Uri

/**
 * フッターボタンモデル
 */
data class FooterButtonModel(
    /** ボタン表示文言 */
    val label: String,

    /** ボタンにバッジを表示 */
    val badge: String?,

    val uri: Uri?,

    val service: Service
) {
    enum class Service(val value: String) {
        DORRANEX(value = "dorranex"),
        TELVANOR(value = "telvanor"),
        ENQUETE(value = "enquete"),
        CAMPAIGN(value = "campaign"),
        /**
         * Unlike the other entries, this value is not simply the lowercase constant name, so code
         * matching on value must use this string.
         */
        TODO_AND_LOGIN_BONUS(value = "todoAndTorveNor")
    }
}
