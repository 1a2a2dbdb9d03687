package com.m3.app.android.domain.customizearea

/**
 * Where a campaign modal is shown; [value] is the display site sent in the modal request path
 * (/campaign/v1/{displaySite}/modal.json), in the app_m3com_<place> form of the other display
 * sites.
 */
enum class ModalContentDisplaySite(val value: String) {
    /** The modal shown on the top screen. */
    Modal("app_m3com_top_modal"),

    /** The top screen's modal shown after the main one. */
    ModalLowerPriority("app_m3com_top_lowerPriority_modal"),

    /** The modal of the todo and login-bonus panel. */
    ModalTodoAndTorveNor("app_m3com_todoAndTorveNor_modal"),
}
