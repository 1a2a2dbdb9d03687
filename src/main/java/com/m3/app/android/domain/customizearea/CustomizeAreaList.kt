/*
 * Wraps customize areas in a RotatingPicker whose filter step keeps an item that has an expiry
 * only while it is unexpired, ignoring the caller's filter, and applies that filter to the rest.
 * Equality and hashing use the inherited items and position, not the clock.
 */
package com.m3.app.android.domain.customizearea

import java.time.Clock
import java.time.ZonedDateTime

class CustomizeAreaList(
    all: List<CustomizeArea>,
    private val clock: Clock = Clock.systemDefaultZone(),
) : RotatingPicker<CustomizeArea>(all) {

    override fun filterItems(filter: (CustomizeArea) -> Boolean): ArrayList<CustomizeArea> {
        val result = arrayListOf<CustomizeArea>()
        for (item in items) {
            val expiredDateTime = item.expiredDateTime

            // Items with an expiry date are kept only while not yet expired; the filter applies to the rest
            val includeItem = if (expiredDateTime != null) {
                // The check is strict: with an expiry of 10:00 and a clock reading 10:00, isAfter
                // is false, so the item is dropped.
                expiredDateTime.isAfter(ZonedDateTime.now(clock))
            } else {
                filter(item)
            }

            if (includeItem) {
                result += item
            }
        }
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (other !is CustomizeAreaList) {
            return false
        }
        return items == other.items && position == other.position
    }

    override fun hashCode(): Int {
        return items.hashCode() * 31 + position.hashCode()
    }

    companion object {
        val EMPTY = CustomizeAreaList(emptyList())
    }
}
