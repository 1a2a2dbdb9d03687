/*
 * Supplies the detail screen's launch argument as an untyped function. Any type other than zero
 * yields a LauncherId, and zero yields the list of item and category pairs. A missing or mistyped
 * extra throws IllegalArgumentException instead of returning null.
 */
package com.m3.app.android.feature.braviro.detail

import com.m3.app.android.domain.braviro.model.BraviRoItemId
import com.m3.app.android.domain.braviro.model.BraviRoNewsCategoryId
import com.m3.app.android.domain.eop.LauncherId

// Reads the item id list (type 0) or the launcher id from the activity's intent.
class BraviRoDetailArgumentProvider(
    private val activity: BraviRoDetailActivity,
    private val type: Int
) : () -> Any? {
    override fun invoke(): Any? {
        if (type != 0) {
            val arg = activity.intent.getSerializableExtra("arg_launcher_id") as? LauncherId
                ?: throw IllegalArgumentException("Required value was null.")
            return arg
        }
        val arg = activity.intent.getSerializableExtra("arg_item_id_list") as? ArrayList<*>
            ?: throw IllegalArgumentException("Required value was null.")
        // A non-Pair element throws ClassCastException here, while wrong pair contents show up
        // only later when they are read.
        return arg.map {
            it as Pair<BraviRoItemId, BraviRoNewsCategoryId>
        }
    }
}
