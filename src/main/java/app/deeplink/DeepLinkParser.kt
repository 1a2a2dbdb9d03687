package app.deeplink

import android.net.Uri
import com.m3.app.android.domain.deeplink.DeepLinkDestination

/**
 * Implementations must return null, not throw, for URIs they do not own, because the dispatcher
 * tries each in turn until one is non-null.
 */
interface DeepLinkParser {
    /**
     * Parses [Uri] into [DeepLinkDestination].
     * Returns null if it can't be parsed by this parser.
     */
    fun parse(uri: Uri): DeepLinkDestination?
}
