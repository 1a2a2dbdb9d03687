/*
 * Bundles two deferred actions of LoungeGroupJoinRequestActivity into one Function0, and the kind
 * value picks which one runs. Kind 0 passes the activity's i() result and a new
 * ActivityCallbackLambda to a helper and returns the helper's result. Any other kind finishes the
 * activity and returns Unit.
 */
package com.m3.app.android.feature.lounge.groupjoinrequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 参加request actions for group.
 */
public final class GroupJoinRequestActivityAction implements Function0 {

    /** 実行する処理の種別です。 */
    public final int kind;
    public final LoungeGroupJoinRequestActivity activity;

    public GroupJoinRequestActivityAction(LoungeGroupJoinRequestActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        LoungeGroupJoinRequestActivity activity = this.activity;
        // Only 0 is matched explicitly, so every other value, for example 1 or -1, falls into the
        // finish branch.
        switch (kind) {
            case 0:
                // LoungeGroupJoinRequestActivity lambda.
                int i = LoungeGroupJoinRequestActivity.REQUEST_FLAG;
                return dagger.hilt.android.lifecycle.a_2.a((V0.c_2) activity.i(),
                        new ActivityCallbackLambda(activity, 0));
            default:
                // LoungeGroupJoinRequestActivity lambda.
                activity.finish();
                return Unit.a;
        }
    }
}
