/*
 * Describes a list item with a title, subtitle, new flag and optional date; isRead defaults to
 * isNew.
 */
package com.m3.app.android.domain.common

import com.google.common.base.Optional
import java.io.Serializable
import java.time.ZonedDateTime

interface CategoryItem : Serializable {
    val title: String
    val subtitle: String
    val isRead: Boolean
        get() = isNew
    val isNew: Boolean
    val publishedDate: Optional<ZonedDateTime>
}
