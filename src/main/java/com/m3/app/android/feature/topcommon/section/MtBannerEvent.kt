package com.m3.app.android.feature.topcommon.section

/** What the MT banner content reports back to its section. */
enum class MtBannerEvent {
    /** Another banner took the place of the one shown. */
    Changed,
}
