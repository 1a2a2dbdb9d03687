/*
 * Exposes the json value as a JVM static field, so every caller reads the same Json instance.
 */
package network

import com.m3.app.android.infra.api.json
import kotlinx.serialization.json.Json

public object ApiHolder {
    @JvmField
    public final val service: Json = json
}
