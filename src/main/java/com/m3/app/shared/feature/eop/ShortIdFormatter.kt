package com.m3.app.shared.feature.eop

import item.EopItemIdValue
import app.tracking.keys.EopRepository

class ShortIdFormatter(eopRepository: EopRepository) : EopLogger(eopRepository) {
    companion object {
        /**
         * Keeps the last seven digits of the id's string form; shorter ids are returned whole.
         */
        fun format(id: EopItemIdValue): String {
            return id.value.toString().takeLast(7)
        }
    }
}
