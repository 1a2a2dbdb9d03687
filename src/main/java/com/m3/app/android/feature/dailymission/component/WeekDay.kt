package com.m3.app.android.feature.dailymission.component

/** The days of the week, as the daily mission calendar labels its columns. */
enum class WeekDay {
    Monday,
    Tuesday,
    Wednesday,
    Thursday,
    Friday,
    Saturday,
    Sunday,
}
