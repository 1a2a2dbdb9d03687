/*
 * Maps a page kind to its tracking page key.
 */
package com.m3.app.shared.feature.eop

import page.PageKind
import app.tracking.keys.EopRepository
import app.tracking.keys.TrackingKey

class EopPageResolver(eopRepository: EopRepository) : EopLogger(eopRepository) {

    companion object {

        fun toPage(kind: PageKind): TrackingKey? {
            return when (kind) {
                PageKind.First -> TrackingKey.M3comapp_24_0Key
                PageKind.Second -> TrackingKey.M3comapp_24_1Key
                // Unknown and every Other kind give null, so only First and Second have a page.
                PageKind.Unknown -> null
                is PageKind.Other -> null
            }
        }
    }
}
