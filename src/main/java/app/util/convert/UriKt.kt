/*
 * Provides Uri helpers for editing query parameters and converting between android.net.Uri and
 * java.net.URI via their string forms.
 */
package app.util.convert

import android.net.Uri
import java.net.URI

// Sets each given query parameter, replacing any existing values for the same key.
internal fun Uri.withQueryParameters(queryParameters: Map<String, String>): Uri {
    // Each map entry rebuilds the Uri from the previous result.
    var uri = this
    queryParameters.forEach { (key: String, value: String) ->
        uri = uri.buildUpon().apply {
            // Inside apply, uri is still the previous value, so clearing the builder does not
            // affect the reads below.
            clearQuery()
            uri.queryParameterNames
                .filterNot { name: String -> name == key }
                .forEach { name: String ->
                    uri.getQueryParameters(name).forEach { parameterValue: String ->
                        appendQueryParameter(name, parameterValue)
                    }
                }
            // The key moves to the end, so "a=1&b=2&a=3" with a=9 gives "b=2&a=9".
            appendQueryParameter(key, value)
        }.build()
    }

    return uri
}

/**
 * Throws if the text is not a valid java.net.URI.
 */
internal fun Uri.toJavaUri(): URI {
    return URI.create(toString())
}

internal fun URI.toAndroidUri(): Uri {
    return Uri.parse(toString())
}
