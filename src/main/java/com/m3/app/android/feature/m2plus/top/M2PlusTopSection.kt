package com.m3.app.android.feature.m2plus.top

/**
 * Kinds of rows in the M2Plus top list, used as the rows' content type so that the lazy list
 * reuses a row only for another row of the same kind. Every book row is a ListItem.
 */
internal enum class M2PlusTopSection {
    ListItem,
}
