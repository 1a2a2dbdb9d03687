package com.m3.app.android.feature.lounge.nicknameregistration;

/**
 * ニックネーム登録Activity用の注入用インターフェースです。
 */
public interface NicknameRegistrationEntryPoint {
}
