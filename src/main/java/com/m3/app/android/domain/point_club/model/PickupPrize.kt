package com.m3.app.android.domain.point_club.model

import android.net.Uri
import com.m3.app.android.domain.common.Point

/**
 * A pickup prize of the point club as the top screen's section shows it: picture, name, the M3
 * points it costs and whether the user can exchange it now.
 */
data class PickupPrize(
    val name: String,
    val imageUri: Uri,
    val point: Point.M3Point,
    val isExchangeable: Boolean,
)
