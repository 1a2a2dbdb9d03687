/*
 * Factory that the ClientTelemetry.API constant uses to build the connection object. Its single
 * override passes every argument on, unchanged, to a new TelemetryServiceClient.
 */
package clienttelemetry;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.f_2;

import t2.q_2;

public final class TelemetryClientBuilder extends com.google.android.gms.common.api.a_2.a_3 {
    @Override // com.google.android.gms.common.api.a_2.a_3
    public final com.google.android.gms.common.api.a_2.e_2 b(Context context, Looper looper, t2.c_2 categoryEntity, q_2 clientSettings, f_2.a_2 onConnectionCallbacks, f_2.b_2 onConnectionFailedListener) {
        // A fresh instance is created on every call, and nothing is cached here.
        return new TelemetryServiceClient(context, looper, categoryEntity, clientSettings, onConnectionCallbacks, onConnectionFailedListener);
    }
}
