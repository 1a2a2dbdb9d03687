/*
 * Wraps the given callback as a plain no-argument function that only forwards to it.
 */
package com.m3.app.android.feature.m3tv.top

internal class M3TvTopScreenOnAppearLastItem(
    private val onAppearLastItem: () -> Unit,
) : () -> Unit {
    override fun invoke() = onAppearLastItem()
}
