/*
 * Pairs a point balance with an optional point-with-expiration value.
 */
package app.cytevan

import com.m3.app.android.domain.common.Point

data class CyteVanM3PointStatus(
    val point: Point.M3Point,
    val pointWithExpiration: Point.M3PointWithExpiration?,
)
