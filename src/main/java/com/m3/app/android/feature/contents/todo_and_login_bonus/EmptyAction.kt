/*
 * A no-op function object that does nothing when invoked.
 */
package com.m3.app.android.feature.contents.todo_and_login_bonus

internal object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
