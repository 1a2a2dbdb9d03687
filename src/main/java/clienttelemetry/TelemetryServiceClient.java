/*
 * Describes how to reach the client telemetry binder service. The constructor hands the fixed
 * value 270 to the parent, and the overrides return the interface descriptor and start-action
 * strings, a constant from l(), the array D2.e_2.b and a Bundle built from the stored settings.
 * r() turns a raw IBinder into a typed object, reusing a same-process implementation when the
 * binder supplies one.
 */
package clienttelemetry;

import D2.e_2;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import androidx.annotation.NonNull;

import t2.f_2;
import t2.q_2;

public final class TelemetryServiceClient extends f_2 {
    public final q_2 clientSettings;

    public TelemetryServiceClient(Context context, Looper looper, t2.c_2 callbacks, q_2 clientSettings, com.google.android.gms.common.api.f_2.a_2 onConnectionCallbacks, com.google.android.gms.common.api.f_2.b_2 onConnectionFailedListener) {
        super(context, looper, 270, callbacks, onConnectionCallbacks, onConnectionFailedListener);
        // Kept for u(), which copies its a field into the Bundle.
        this.clientSettings = clientSettings;
    }

    @Override
    public final int l() {
        return 203400000;
    }

    @Override
    public final IInterface r(IBinder binder) {
        a_2 service;
        // A null binder yields null rather than a wrapper, so callers receive null for a missing
        // binder.
        if (binder == null) {
            service = null;
        } else {
            // queryLocalInterface returns a same-process object registered under this descriptor,
            // or null; when it returns null or a different type, a new a_2 is built around the
            // binder with the same string.
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
            if (localInterface instanceof a_2) {
                service = (a_2) localInterface;
            } else {
                service = new a_2(binder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 0);
            }
        }
        return service;
    }

    @Override
    public final r2.d_2[] t() {
        return e_2.b;
    }

    @Override
    public final Bundle u() {
        q_2 settings = this.clientSettings;
        // getClass() acts as a null check here, so a null settings object throws
        // NullPointerException before any Bundle is made.
        settings.getClass();
        Bundle bundle = new Bundle();
        String api = settings.a;
        // When the setting is null the api key is left out entirely, and the returned Bundle is
        // empty.
        if (api != null) {
            bundle.putString("api", api);
        }
        return bundle;
    }

    @Override
    @NonNull
    public final String x() {
        // Same descriptor string as in r(); the two must stay identical for the local-interface
        // lookup to match.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    @NonNull
    public final String y() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean z() {
        return true;
    }
}
