/*
 * Event kinds, each paired with the lowercase string id that stands in place of the constant's
 * name.
 */
package com.m3.app.android.domain.eop

enum class EopEvent(val id: String) {
    PAGE_VIEW(id = "pageview"),
    TAP(id = "tap"),
    PUSH(id = "push"),
    LAUNCH(id = "launch"),
    CALLBACK(id = "callback"),
    VIEW(id = "view"),
    BY_SYSTEM(id = "by_system"),
    DISPLAY(id = "display"),
}
