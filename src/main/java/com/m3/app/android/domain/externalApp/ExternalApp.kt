/*
 * Each constant holds the Android application package name that identifies one app.
 */
package com.m3.app.android.domain.externalApp

/**
 * 関連する外部アプリの一覧
 */
enum class ExternalApp(val packageName: String) {
    career(packageName = "com.m3.career"),
    ToDoPlus(packageName = "com.m3.todoplus"),
}
