package com.m3.app.android.domain.todo.model

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class TodoId(
    val value: Long,
) : java.io.Serializable {
    companion object {
        private const val serialVersionUID: Long = -79L
    }
}
