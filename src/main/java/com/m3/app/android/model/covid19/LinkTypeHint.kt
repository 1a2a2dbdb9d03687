/*
 * Lists four link type hints as plain constants without data.
 */
package com.m3.app.android.model.covid19

enum class LinkTypeHint {
    APP,
    SP,
    PC,
    PDF
}
