/*
 * Lists three named states, Visible, Gone and Blocked, with no data.
 */
package com.m3.app.android.app.community

enum class ReplySourceState {
    Visible,
    Gone,
    Blocked,
}
