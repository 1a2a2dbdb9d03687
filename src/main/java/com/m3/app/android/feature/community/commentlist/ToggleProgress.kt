/*
 * When visible, gives a new ProgressItem to the section's p; otherwise calls its o.
 */
package com.m3.app.android.feature.community.commentlist

import app.listitem.ProgressItem

internal fun toggleProgress(section: E9.i_2, isVisible: Boolean) {
    if (isVisible) {
        section.p(ProgressItem())
    } else {
        section.o()
    }
}
