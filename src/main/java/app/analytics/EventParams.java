/*
 * Immutable holder of an event name, string properties, a source object and optional extras. The
 * short constructor fills in an empty properties map and null extras.
 */
package app.analytics;

import com.google.android.gms.internal.measurement.zzgf$zzo;
import com.google.android.gms.measurement.internal.zzlu;

import java.util.Collections;
import java.util.Map;

public final class EventParams {
    public final String name;
    public final Map<String, String> properties;
    public final zzlu source;
    public final zzgf$zzo extras;

    public EventParams(String name, zzlu source) {
        // Collections.emptyMap() is immutable, so properties from this constructor cannot be
        // modified.
        this(name, Collections.emptyMap(), source, null);
    }

    public EventParams(String name, Map<String, String> properties, zzlu source, zzgf$zzo extras) {
        this.name = name;
        this.properties = properties;
        this.source = source;
        this.extras = extras;
    }

    public EventParams() {
        throw null;
    }
}
