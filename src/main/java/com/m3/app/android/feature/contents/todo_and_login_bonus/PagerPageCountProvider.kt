/*
 * A function object returning how many TabItem entries exist.
 */
package com.m3.app.android.feature.contents.todo_and_login_bonus

internal object PagerPageCountProvider : () -> Int {
    override fun invoke() = TabItem.entries.size
}
