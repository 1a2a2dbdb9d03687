/*
 * A serializable ad record that exposes a banner type from its extras and can be turned into a
 * CustomizeArea.
 */
package com.m3.app.android.domain.customize_area

import com.google.common.base.Optional
import java.io.Serializable
import java.time.ZonedDateTime

data class Advertisement(
    val caCategoryId: Int,
    val text: String,
    val serviceInfo: String,
    val imageUrl: String,
    val detailUrl: String,
    private val viewLogUrl: String,
    private val clickLogUrl: String,
    private val extras: Map<String, String>,
    private val endDateTime: ZonedDateTime?,
) : Serializable {
    /**
     * This is read once, at construction, and is null when extras has no bannerTypeLabel key.
     */
    val bannerType: String? = extras["bannerTypeLabel"]

    /**
     * Fixed values 0, Optional.absent() and false fill the remaining slots, and the private log
     * URLs, extras and end time are passed through.
     */
    fun toCustomizeArea() =
        CustomizeArea(
            caCategoryId,
            0,
            text,
            serviceInfo,
            imageUrl,
            detailUrl,
            viewLogUrl,
            clickLogUrl,
            Optional.absent(),
            false,
            extras,
            endDateTime,
        )
}
