package com.m3.app.android.domain.todo.model

import kotlinx.serialization.Serializable

/**
 * The id a TODO item is marked done with (the done endpoint's todoDetailId).
 */
@Serializable
@JvmInline
value class TodoCompletionId(
    val value: Long,
) : java.io.Serializable
