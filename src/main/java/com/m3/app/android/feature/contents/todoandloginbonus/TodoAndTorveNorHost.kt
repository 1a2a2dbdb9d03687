package com.m3.app.android.feature.contents.todoandloginbonus

import androidx.compose.runtime.Composable
import app.theme2.AppTheme

//Todoログインボーナスホスト
class TodoAndTorveNorHost(
    private val activity: TodoAndTorveNorActivity
) {

    @Composable
    operator fun invoke() {
        // Theme is applied here so every screen under Content shares it.
        AppTheme {
            TodoAndTorveNorContent(activity)()
        }
    }
}
