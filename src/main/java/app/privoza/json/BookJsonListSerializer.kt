/*
 * Serializes book lists for PrivoZaBooksJson.books, using IgnoreParsingErrorsListSerializer with
 * the generated element serializer.
 */
package app.privoza.json

import app.api.serializer.IgnoreParsingErrorsListSerializer

object BookJsonListSerializer : IgnoreParsingErrorsListSerializer<PrivoZaBookJson>(
    PrivoZaBookJson.serializer(),
)
