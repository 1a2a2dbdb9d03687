/*
 * Two scale choices, FitCenter and CenterInside, carrying no further data.
 */
package com.m3.app.android.feature.common.ext

enum class ScaleType {
    FitCenter,
    CenterInside,
}
