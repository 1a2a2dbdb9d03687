/*
 * Holds one footer button's label, optional badge and URI, and the service it belongs to.
 */
package com.m3.app.android.model.footerbutton

import android.net.Uri
import com.google.common.base.Optional

data class FooterButtonModel(
        val label: String,
        val badge: Optional<String>,
        val uri: Optional<Uri>,
        val service: Service) {

    enum class Service constructor(val value: String) {
        DORRANEX("dorranex"),
        TELVANOR("telvanor"),
        ENQUETE("enquete"),
        CAMPAIGN("campaign"),
        TODO_AND_LOGIN_BONUS("todoAndTorveNor")
    }
}
