/*
 * Groups items for one service with a name and theme colour, as a serializable value.
 */
package com.m3.app.android.model

import java.io.Serializable

data class WearableCategory(
        val m3Service: M3Service,
        val name: String,
        val themeColor: Int,
        val items: List<WearableCategoryItem>)
    : Serializable {
    companion object {
        /**
         * Keep fixed so earlier serialized copies still load.
         */
        private const val serialVersionUID = -90000118L
    }
}
