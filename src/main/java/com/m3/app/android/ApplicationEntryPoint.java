package com.m3.app.android;

/**
 * Implemented by the AppComponent: sets the @Inject fields of the Application.
 */
public interface ApplicationEntryPoint {
   void injectMembers(M3ComApplication application);
}
