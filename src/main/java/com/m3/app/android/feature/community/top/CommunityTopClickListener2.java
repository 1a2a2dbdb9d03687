/*
 * Forwards a view click to a callback held by the target. Kind 0 treats the target as the header
 * item and runs its my-page callback. Any other kind treats it as a top item and runs its click
 * callback.
 */
package com.m3.app.android.feature.community.top;

public final class CommunityTopClickListener2 implements android.view.View.OnClickListener {
    public final F9.a_2 target;
    public final int kind;

    public CommunityTopClickListener2(F9.a_2 target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(android.view.View it) {
        switch (kind) {
            case 0: ((com.m3.app.android.feature.community.top.CommunityTopHeaderItem) target).onClickMyPage.invoke(); return;
            default: ((com.m3.app.android.feature.community.top.CommunityTopItem) target).onClick.invoke(); return;
        }
    }
}
