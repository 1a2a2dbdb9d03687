/*
 * Binds onClick to a TopListItem.CustomizeArea, so calling it with no arguments forwards the
 * item's customizeArea to onClick.
 */
package com.m3.app.android.feature.pharmacistcommunity.top

import com.m3.app.android.domain.customizearea.CustomizeArea

class CustomizeAreaTapAction(val onClick: (CustomizeArea) -> Unit, val customizeAreaItem: TopListItem.CustomizeArea) : () -> Unit {
    override fun invoke() = onClick(customizeAreaItem.customizeArea)
}
