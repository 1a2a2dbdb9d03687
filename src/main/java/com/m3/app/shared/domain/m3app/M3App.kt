package com.m3.app.shared.domain.m3app

import com.m3.app.android.R

/**
 * The company's other apps that this app can open or offer to download.
 * [appId] is the app's store id (the Play Store page is opened with it); [title], [launchMessage]
 * and [downloadMessage] are the texts of the launch/download prompt.
 * Only the career app's package stands in the tree (ExternalApp); the other ids are placeholders.
 */
enum class M3App(
    val appId: String,
    val title: Int,
    val launchMessage: Int,
    val downloadMessage: Int,
) {
    ToDoPlus("com.m3.todoplus", R.string.m3app_todoplus_title, R.string.m3app_todoplus_launch_message, R.string.m3app_todoplus_download_message),
    Career("com.m3.career", R.string.m3app_career_title, R.string.m3app_career_launch_message, R.string.m3app_career_download_message),
    EbookViewer("com.m3.ebookviewer", R.string.m3app_ebookviewer_title, R.string.m3app_ebookviewer_launch_message, R.string.m3app_ebookviewer_download_message),
    MyaApp("com.m3.myaapp", R.string.m3app_myaapp_title, R.string.m3app_myaapp_launch_message, R.string.m3app_myaapp_download_message),
    Webinar("com.m3.webinar", R.string.m3app_webinar_title, R.string.m3app_webinar_launch_message, R.string.m3app_webinar_download_message),
}
