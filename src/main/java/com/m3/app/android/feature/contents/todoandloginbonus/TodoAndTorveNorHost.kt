/*
 * Applies the app theme around the screen's content, building and invoking a new content object
 * each time this scope composes.
 */
package com.m3.app.android.feature.contents.todoandloginbonus

import androidx.compose.runtime.Composable
import theme.AppTheme

//Todoログインボーナスホスト
class TodoAndTorveNorHost(
    private val activity: TodoAndTorveNorActivity
) {

    @Composable
    operator fun invoke() {
        AppTheme {
            TodoAndTorveNorContent(activity)()
        }
    }
}
