/*
 * Defines the ClientTelemetry.API constant, which pairs TelemetryClientBuilder with a new client
 * key. It also defines a client whose requestTelemetry wraps the given data in a j_2.a_2 builder
 * and passes it to the inherited b call.
 */
package clienttelemetry;

import P2.s_2;

import android.content.Context;

import com.google.android.gms.common.api.e_2;

import s2.F_2;
import s2.j_2;

import t2.p_2;
import t2.q_2;

public final class TelemetryClient extends e_2 {
    public static final com.google.android.gms.common.api.a_2 API;

    static {
        com.google.android.gms.common.api.a_2.f_2 clientKey = new com.google.android.gms.common.api.a_2.f_2();
        // The builder passed here is what later creates TelemetryServiceClient instances, tying
        // the two classes together through this constant.
        API = new com.google.android.gms.common.api.a_2("ClientTelemetry.API", new TelemetryClientBuilder(), clientKey);
    }

    public TelemetryClient(Context context, com.google.android.gms.common.api.a_2 api, q_2 clientSettings, e_2.a_2 apiSettings) {
        super(context, api, clientSettings, apiSettings);
    }

    public final s_2 requestTelemetry(final p_2 data) {
        j_2.a_2 builder = new j_2.a_2();
        builder.a = new B9.b_2(data);
        // The code 2 and the one-element array from D2.e_2.a go to b unchanged, and its s_2 result
        // is returned as is.
        return b(2, new F_2(builder, new r2.d_2[]{D2.e_2.a}, false));
    }
}
