package app.deeplink

import android.net.Uri
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import kotlin.text.Regex

class TodoDeepLinkParser : DeepLinkParser {
    override fun parse(uri: Uri): DeepLinkDestination? {
        val path = uri.path
        return when {
            path == null -> {
                null
            }

            Regex("^/todo(/.*)?$").matches(path) -> {
                DeepLinkDestination.Home.TodoList
            }

            else -> {
                null
            }
        }
    }
}
