package com.m3.app.android.feature.setting.push;

/**
 * プッシュ通知設定画面Component
 */
@SuppressWarnings("unused")
public interface PushSettingComponent {
}
