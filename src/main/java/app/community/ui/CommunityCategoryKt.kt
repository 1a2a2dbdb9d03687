/*
 * Maps a community category id onto a category kind by comparing its raw value with each known
 * kind's value.
 */
package app.community.ui

import app.community.category.CommunityCategoryKind
import com.m3.app.android.domain.community.model.CommunityCategoryId

/**
 * Branches are checked top to bottom, so the first kind with an equal value wins; any value
 * matching none of the four falls back to Other, which carries the raw value.
 */
fun CommunityCategoryId.toCategoryKind(): CommunityCategoryKind = when (value) {
    CommunityCategoryKind.Kind1.value -> CommunityCategoryKind.Kind1
    CommunityCategoryKind.Kind2.value -> CommunityCategoryKind.Kind2
    CommunityCategoryKind.Kind3.value -> CommunityCategoryKind.Kind3
    CommunityCategoryKind.Kind4.value -> CommunityCategoryKind.Kind4
    else -> CommunityCategoryKind.Other(value)
}
