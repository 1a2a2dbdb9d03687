/*
 * ClinicTopFragmentBase calls this on its cast component the first time it attaches.
 */
package com.m3.app.android.feature.clinic.top;

public interface ClinicTopFragmentInjector {
    void injectClinicTopFragment(ClinicTopFragment clinicTopFragment);
}
