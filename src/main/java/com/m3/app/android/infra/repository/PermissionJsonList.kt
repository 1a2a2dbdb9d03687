package com.m3.app.android.infra.repository

/**
 * Forwards the string unchanged to the API's comment permission lookup, with no validation here.
 */
internal suspend fun ConferenceRepositoryImpl.permissionJsonList(it: String) =
    api.getCommentPermissions(it)
