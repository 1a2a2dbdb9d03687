/*
 * Receives the AppsFlyerDeepLinkActivity through onDeepLink so an implementation can act on it.
 */
package com.m3.app.android;

public interface DeepLinkHandler {

    void onDeepLink(AppsFlyerDeepLinkActivity deepLinkActivity);

}
