package com.m3.app.android.domain.todo.model

/**
 * The state of the additional TODO: not yet open, open to start, started, cleared, or past its period.
 */
enum class TodoAdditionalItemStatus {
    NotOpen,
    Opened,
    InProgress,
    Completed,
    Expired,
}
