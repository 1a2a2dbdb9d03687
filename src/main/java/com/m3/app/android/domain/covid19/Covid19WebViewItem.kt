/*
 * A Covid19Item that carries only a URI. Every other member returns an empty string, false,
 * Optional.absent() or a null section.
 */
package com.m3.app.android.domain.covid19

import com.google.common.base.Optional
import java.time.ZonedDateTime

data class Covid19WebViewItem(
    val uri: String
) : Covid19Item {

    override val description get() = ""

    override fun getSection() = null

    override val publishedAt: Optional<ZonedDateTime> get() = Optional.absent()

    override val isSectionHeader get() = false

    override val title get() = ""
}
