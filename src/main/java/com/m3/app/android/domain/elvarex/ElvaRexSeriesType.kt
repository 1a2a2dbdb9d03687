/*
 * Tells feature articles from series articles; each constant keeps a string equal to its name.
 */
package com.m3.app.android.domain.elvarex

enum class ElvaRexSeriesType(
    private val seriesType: String,
) {
    FEATURE("FEATURE"),
    SERIES("SERIES"),
}
