package com.m3.app.android.feature.fenvozo.top

/**
 * Holds the lazy-list key for the spacer shown without a title.
 */
data object ListTopSpacer {
    public final val key: String = "ListTopSpacer"
    public final val label: String = "ListTopSpacer"
}
