/*
 * Keeps the OkHttpClient given at construction in a read-only property, so every user of this
 * holder works with that one client.
 */
package network

import okhttp3.OkHttpClient

public final class HttpClientHolder(okHttpClient: OkHttpClient) {
    public final val client: OkHttpClient = okHttpClient
}
