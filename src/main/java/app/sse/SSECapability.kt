package app.sse

import io.ktor.client.engine.HttpClientEngineCapability

/**
 * Engine capability marker for server-sent events.
 */
public data object SSECapability : HttpClientEngineCapability<Unit>
