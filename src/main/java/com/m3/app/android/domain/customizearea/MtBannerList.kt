/*
 * Wraps banners in a RotatingPicker, filtering its items and giving value equality over items plus
 * position.
 */
package com.m3.app.android.domain.customizearea

class MtBannerList(all: List<MtBanner>) : RotatingPicker<MtBanner>(all) {
    override fun filterItems(filter: (MtBanner) -> Boolean): List<MtBanner> {
        return items.filter(filter)
    }

    companion object {
        val EMPTY = MtBannerList(listOf())
    }

    override fun equals(other: Any?): Boolean {
        if (other !is MtBannerList) {
            return false
        }

        // Equal only when items match and position is the same.
        return this.items == other.items && this.position == other.position
    }

    override fun hashCode(): Int {
        // For example, items hash 2 and position hash 3 give 65.
        return (items.hashCode() * 31) + position.hashCode()
    }
}
