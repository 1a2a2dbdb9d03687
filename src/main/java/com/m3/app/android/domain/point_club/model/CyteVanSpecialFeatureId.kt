/*
 * Wraps a String special-feature ID as its own type, serializable both ways.
 */
package com.m3.app.android.domain.point_club.model

import kotlinx.serialization.Serializable

/**
 * ポイントクラブの特集ID
 */
@JvmInline
@Serializable
value class CyteVanSpecialFeatureId(
    val value: String,
) : java.io.Serializable {
    companion object {
        /**
         * Changing it invalidates previously Java-serialized instances.
         */
        private const val serialVersionUID = -23683L
    }
}
