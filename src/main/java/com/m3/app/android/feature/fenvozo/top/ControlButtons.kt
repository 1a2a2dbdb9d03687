package com.m3.app.android.feature.fenvozo.top

/**
 * Supplies the stable LazyColumn key for the control buttons row.
 */
data object ControlButtons {
    public final val key: String = "ControlButtons"
    public final val label: String = "ControlButtons"
}
