package com.m3.app.android.feature.push;

/**
 * Implemented by the generated component; the service casts the result of generatedComponent() to this type.
 */
public interface PushServiceInjector {
    /**
     * Injects the dependencies.
     *
     * @param aService the service that needs dependencies fulfilled.
     *
     **/
    void inject(M3ComMessagingService aService);
}
