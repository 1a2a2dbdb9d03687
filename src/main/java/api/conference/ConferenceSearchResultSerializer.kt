/*
 * Binds IgnoreParsingErrorsListSerializer to ConferenceSearchResultJson items for the result list
 * in ConferenceSearchJson.
 */
package api.conference

import app.api.serializer.IgnoreParsingErrorsListSerializer

internal object ConferenceSearchResultSerializer : IgnoreParsingErrorsListSerializer<ConferenceSearchResultJson>(ConferenceSearchResultJson.serializer())
