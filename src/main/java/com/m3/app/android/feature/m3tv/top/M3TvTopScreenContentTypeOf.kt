/*
 * Maps an effect to its list content type through its UI model's contentType().
 */
package com.m3.app.android.feature.m3tv.top

internal object M3TvTopScreenContentTypeOf : (M3TvTopEffect) -> Any {
    override fun invoke(item: M3TvTopEffect) = item.toUiModel().contentType()
}
