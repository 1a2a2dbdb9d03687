/*
 * Represents a web-view entry as a Covid19Item; only uri varies, and all other members are fixed
 * constants.
 */
package com.m3.app.android.model.covid19

import com.google.common.base.Optional
import org.threeten.bp.ZonedDateTime

/**
 * 新型コロナ webview 項目
 */
data class Covid19WebViewItem(val uri: String) : Covid19Item {

    override val section: String? = null
    override val title: String = ""
    override val isEnabled: Boolean = false
    override val updatedAt: Optional<ZonedDateTime> = Optional.absent()
}
