package com.m3.app.android.feature.fenvozo.top

/**
 * Supplies the stable LazyColumn key for the banner row.
 */
data object ActionBanner {
    public final val key: String = "ActionBanner"
    public final val label: String = "ActionBanner"
}
