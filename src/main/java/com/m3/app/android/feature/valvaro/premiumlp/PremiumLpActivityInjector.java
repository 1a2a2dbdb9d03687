/*
 * Single-method interface whose showPremiumLp receives a PremiumLpActivity instance.
 */
package com.m3.app.android.feature.valvaro.premiumlp;

public interface PremiumLpActivityInjector {
    void showPremiumLp(PremiumLpActivity activity);
}
