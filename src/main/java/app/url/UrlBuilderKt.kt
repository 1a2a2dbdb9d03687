/*
 * Turns a UrlBuilder back into URL text and converts a path between its string and segment-list
 * forms. appendUrl writes the scheme and then, per scheme, the host or path; for other schemes it
 * also writes the authority from buildAuthority, the path from buildEncodedPath, the query and the
 * fragment. setEncodedPath splits a path string into segments, and buildEncodedPath joins them
 * again. isSecureProtocol reports whether a scheme is https or wss.
 */
package app.url

import io.ktor.http.URLProtocol

fun buildAuthority(urlBuilder: UrlBuilder): String {
    return buildString {
        val credentialsString = buildString {
            val user = urlBuilder.user
            val password = urlBuilder.password
            if (user != null) {
                append(user)
                // A password with no user is dropped.
                if (password != null) {
                    append(':').append(password)
                }
                append("@")
            }
        }

        append(credentialsString)
        append(urlBuilder.host)
        val port = urlBuilder.port
        // Port 0 and the scheme's default port are left out, so https with port 443 gives just the
        // host.
        if (port != 0 && port != urlBuilder.protocol.defaultPort) append(":").append(port.toString())
    }
}

// mailto, tel, file and about URLs end after their host or path: no query and no fragment.
fun appendUrl(urlBuilder: UrlBuilder, builder: StringBuilder) {
    with(builder) {
        append(urlBuilder.protocol.name)
        when (urlBuilder.protocol.name) {
            "mailto" -> {
                val userPasswordString = buildString {
                    val user = urlBuilder.user
                    val password = urlBuilder.password
                    if (user != null) {
                        append(user)
                        if (password != null) append(':').append(password)
                        append("@")
                    }
                }

                val hostUsername = buildString {
                    append(userPasswordString)
                    append(urlBuilder.host)
                }

                append(":")
                append(hostUsername)
                return
            }

            "tel" -> {
                append(":")
                append(urlBuilder.host)
                return
            }

            "file" -> {
                val host = urlBuilder.host
                val encodedPath = urlBuilder.buildEncodedPath()

                append("://")
                append(host)
                if (!encodedPath.contains('/')) append('/')
                append(encodedPath)
                return
            }

            "about" -> {
                append(":")
                append(urlBuilder.host)
                return
            }

            else -> {
                append("://")
                append(buildAuthority(urlBuilder))

                val encodedPath = urlBuilder.buildEncodedPath()
                val encodedParameters = urlBuilder.encodedParameters
                val trailingQuery = urlBuilder.trailingQuery
                // A relative path gets a leading slash so it doesn't run into the host, while a
                // blank path adds nothing.
                if (encodedPath.isNotBlank() && !encodedPath.startsWith("/")) append('/')
                append(encodedPath)
                // "?" is written when there are parameters or trailingQuery is set, so
                // trailingQuery alone ends the URL with "?".
                if (encodedParameters.a.isNotEmpty() || trailingQuery) append("?")

                // Each value becomes its own key=value pair and a key with no values is written
                // bare: {a:[1,2], b:[]} gives "a=1&a=2&b". Nothing is encoded here.
                encodedParameters.a().flatMap { (key, values) ->
                    if (values.isEmpty()) listOf(key to null) else values.map { key to it }
                }.joinTo(this, "&") { (key, value) ->
                    if (value != null) "$key=$value" else key
                }
            }
        }

        with(urlBuilder.fragment) {
            // An empty fragment writes no "#".
            if (isNotEmpty()) {
                append('#').append(this)
            }
        }
    }
}

fun UrlBuilder.buildEncodedPath(): String {
    val segments = encodedPathSegments
    // No segments gives an empty path and one empty segment gives "/"; otherwise the segments are
    // joined, so ["", "a"] gives "/a" and ["a", "b"] gives "a/b".
    if (segments.isEmpty()) return ""
    if (segments.size == 1) {
        val segment = segments.first()
        if (segment.isEmpty()) return "/"
    }
    return segments.joinToString("/")
}

fun URLProtocol.isSecureProtocol(): Boolean {
    // Only the exact names "https" and "wss" count.
    return name == "https" ||
        name == "wss"
}

fun UrlBuilder.setEncodedPath(value: String) {
    // Does the reverse of buildEncodedPath: blank gives no segments, "/" gives UrlPaths.rootPath,
    // and anything else splits at every slash, so "/a/" becomes ["", "a", ""].
    encodedPathSegments = when {
        value.isBlank() -> emptyList()
        value == "/" -> UrlPaths.rootPath
        else -> value.split('/').toMutableList()
    }
}
