/*
 * Runs the wrapped onClick if one is set; with a null onClick, invoking this does nothing.
 */
package com.m3.app.android.feature.lounge.group

private class LinkButtonOnClick(
    private val onClick: (() -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        onClick?.invoke()
    }
}
