package com.m3.app.android.feature.fenvozo.top

/**
 * Holds the lazy-list item key for the 47 dp closing spacer.
 */
data object ListBottomSpacer {
    public final val key: String = "ListBottomSpacer"
    public final val label: String = "ListBottomSpacer"
}
