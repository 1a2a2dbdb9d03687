package com.m3.app.android.feature.valvaro.testpremiumlp;

/**
 * Injection entry point for TestPremiumLpActivity.
 */
public interface TestPremiumLpInjector {
    void injectActivity(TestPremiumLpActivity testPremiumLpActivity);
}
