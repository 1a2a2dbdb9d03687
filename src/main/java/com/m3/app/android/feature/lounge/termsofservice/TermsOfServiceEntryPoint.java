package com.m3.app.android.feature.lounge.termsofservice;

/**
 * 約款Activity用の注入用インターフェースです。
 */
public interface TermsOfServiceEntryPoint {
}
