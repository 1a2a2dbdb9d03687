/*
 * Pairs an image id with its width and height, storable through Java serialization.
 */
package com.m3.app.android.domain.community.model

import java.io.Serializable

data class CommunityImageMeta(
    val id: CommunityImageId,
    val width: Int,
    val height: Int
) : Serializable {

    companion object {
        private const val serialVersionUID = -122L
    }
}
