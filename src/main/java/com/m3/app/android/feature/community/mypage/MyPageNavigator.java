/*
 * Declares a single hook that is handed a MyPageActivity instance.
 */
package com.m3.app.android.feature.community.mypage;

public interface MyPageNavigator {
    void onMyPageSelected(MyPageActivity activity);
}
