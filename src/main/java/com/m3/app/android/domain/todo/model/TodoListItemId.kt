package com.m3.app.android.domain.todo.model

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class TodoListItemId(
    val value: Long,
) : java.io.Serializable {
    companion object {
        private const val serialVersionUID: Long = -52L
    }
}
