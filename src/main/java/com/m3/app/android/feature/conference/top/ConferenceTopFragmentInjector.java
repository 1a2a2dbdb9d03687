/*
 * Declares the inject call that both onAttach overloads of Hilt_ConferenceTopFragment make on the
 * component.
 */
package com.m3.app.android.feature.conference.top;

public interface ConferenceTopFragmentInjector {
    void inject(ConferenceTopFragment conferenceTopFragment);
}
