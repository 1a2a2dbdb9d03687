/*
 * Lists the names of stored preferences: the store format version, session and login data,
 * notification and OAuth values, launch and dialog state, and user-chosen orderings.
 */
package com.m3.app.android.infra.repository

enum class PreferenceKey {
    preferenceVersion,
    keySource,
    cookies,
    loginId,
    communityAgreedAt,
    fcmToken,
    receiverId,
    medCertificationCode,
    pid,
    messageIdsAlreadyDisplayedAsNotification,
    oauthState,
    oauthCodeVerifier,
    referrer,
    lastLaunchedDateTime,
    alreadyShownUpdateDialog,
    versionCode,
    isNotificationEnabled,
    tabOrder,
    systemCode,
    serviceShortcutOrder,
    aaidLastSentDate,
    campaignTabLastOpenedDateTime,
}
