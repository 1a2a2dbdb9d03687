/*
 * Four link kinds, with no properties or methods.
 */
package com.m3.app.android.domain.covid19

/**
 * リンク先の種別。
 */
enum class LinkTypeHint {

    APP,

    SP,

    PC,

    PDF
}
