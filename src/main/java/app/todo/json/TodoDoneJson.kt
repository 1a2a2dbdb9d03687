package app.todo.json

import android.net.Uri
import kotlinx.serialization.Serializable
import serializer.UriSerializer

/**
 * TODO完了APIの応答。todoUrl is where the app goes once the TODO is done.
 */
@Serializable
data class TodoDoneJson(
    @Serializable(with = UriSerializer::class)
    val todoUrl: Uri,
)
