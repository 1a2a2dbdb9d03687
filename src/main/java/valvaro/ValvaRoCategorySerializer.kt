/*
 * Wraps ValvaRoCategory's generated serializer in a singleton list serializer object.
 */
package valvaro

import app.api.serializer.IgnoreParsingErrorsListSerializer

public object ValvaRoCategorySerializer : IgnoreParsingErrorsListSerializer<ValvaRoCategory>(ValvaRoCategory.serializer())
