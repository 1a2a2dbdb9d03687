/*
 * Keeps the last seven characters of a conference topic key, so 123456789 becomes 3456789.
 */
package com.m3.app.shared.feature.eop

import topic.ConferenceTopicKey
import app.tracking.keys.EopRepository

class NumericIdFormatter(eopRepository: EopRepository) : EopLogger(eopRepository) {
    companion object {
        fun format(id: ConferenceTopicKey): String {
            return id.value.toString().takeLast(7)
        }
    }
}
