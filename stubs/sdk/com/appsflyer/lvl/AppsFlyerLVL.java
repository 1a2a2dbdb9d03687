// Stand-in for AppsFlyer's Play licensing library (com.appsflyer.lvl.AppsFlyerLVL), which no
// registry here serves and which the AppsFlyer SDK links against. There is no Play licensing
// service on this host, so no check passes: every check reports a failure to its listener.
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {
    private AppsFlyerLVL() {
    }

    /** Receives the outcome of one licence check. */
    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new IllegalStateException("Play licensing service is not available"));
    }
}
