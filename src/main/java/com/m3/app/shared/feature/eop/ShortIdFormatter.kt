package com.m3.app.shared.feature.eop

import item.EopItemIdValue
import kotlin.text.StringsKt
import app.tracking.keys.EopRepository

class ShortIdFormatter(eopRepository: EopRepository) : EopLogger(eopRepository) {
    companion object {
        /**
         * Applies StringsKt.M with 7 to the id's string form.
         */
        fun format(id: EopItemIdValue): String {
            return StringsKt.M(7, id.value.toString())
        }
    }
}
