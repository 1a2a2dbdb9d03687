/*
 * Maps an effect to its list key through its UI model's key.
 */
package com.m3.app.android.feature.m3tv.top

internal object M3TvTopScreenKeyOf : (M3TvTopEffect) -> Any {
    override fun invoke(item: M3TvTopEffect) = item.toUiModel().key
}
