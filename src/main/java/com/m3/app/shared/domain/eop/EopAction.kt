package com.m3.app.shared.domain.eop

/**
 * What the user (or the app) did. [value] is the "action" field sent with each event.
 */
enum class EopAction(val value: String) {
    PageView("pageview"),
    Tap("tap"),
    Push("push"),
    Launch("launch"),
    Callback("callback"),
    View("view"),
    Display("display"),

    /** The launch of the ElraVel detail screen is logged as a view of it. */
    ViewElraVelDetail("view"),
}
