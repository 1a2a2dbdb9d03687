package com.m3.app.android.feature.contents.todoandloginbonus

import androidx.annotation.StringRes
import com.m3.app.android.R

/**
 * The tabs of the to-do and TorveNor screen; the screen is opened on one of them
 * (TodoAndTorveNorActivity.IntentFactory.newIntent), and each tab shows its title.
 */
enum class TabItem(@StringRes val titleResId: Int) {
    Todo(R.string.todo_and_torvenor_tab_todo),
    DailyMission(R.string.todo_and_torvenor_tab_daily_mission),
    TorveNor(R.string.todo_and_torvenor_tab_torvenor),
}
