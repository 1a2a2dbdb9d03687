package com.m3.app.shared.domain.m3app

/** The company's other apps that this app can open or offer to download. */
enum class M3App {
    ToDoPlus,
    Career,
    EbookViewer,
    MyaApp,
    Webinar,
}
