/*
 * Declares the single call that injects a CommunityTopFragment's dependencies.
 */
package com.m3.app.android.feature.community.top;

public interface CommunityTopInjector {
    void injectCommunityTopFragment(CommunityTopFragment fragment);
}
