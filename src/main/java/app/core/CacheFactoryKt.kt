/*
 * Builds a CachedStoreDelegate around the given fetcher with a fixed five-second write expiry, and
 * logs a warning if the expiry exceeds thirty seconds.
 */
package app.core

import kotlin.time.Duration.Companion.seconds
import logging.AppLog

fun <Key : Any, Output : Any> createCache(
    fetcher: suspend (Key) -> Output
): CachedStoreDelegate<Key, Output> {
    // 5秒キャッシュを持つ
    val cacheExpireAtWriteDuration = 5.seconds
    if (cacheExpireAtWriteDuration > 30.seconds) {
        AppLog.warn("Repositoryのキャッシュを長時間のキャッシュを目的として使用しないでください。")
    }
    return CachedStoreDelegate(cacheExpireAtWriteDuration, fetcher)
}
