/*
 * Zero-argument function bound to an activity; by caseIndex it reads the starting index or the
 * launcher id from the activity's intent, or finishes the activity. Case 0 yields 0 when the extra
 * is absent. Case 1 throws IllegalArgumentException when the extra is missing or is not a
 * LauncherId.
 */
package com.m3.app.android.feature.onepointdetail.detail;

import com.m3.app.android.domain.eop.LauncherId;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OnePointDetailDetailArgumentLambda implements Function0 {
    public final OnePointDetailDetailActivity activity;
    /**
     * 0 and 1 read intent extras; every other value finishes the activity.
     */
    public final int caseIndex;

    public OnePointDetailDetailArgumentLambda(OnePointDetailDetailActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch(this.caseIndex) {
            case 0: {
                // Static read whose value is not used.
                int flag = OnePointDetailDetailActivity.defaultFlag;
                return this.activity.getIntent().getIntExtra("arg_initial_index", 0);
            }
            case 1: {
                int flag = OnePointDetailDetailActivity.defaultFlag;
                Serializable serializableExtra = this.activity.getIntent().getSerializableExtra("arg_launcher_id");
                // A missing extra and an extra of another type both become null here, so both
                // reach the throw below.
                LauncherId launcherId = serializableExtra instanceof LauncherId ? ((LauncherId)serializableExtra) : null;
                if(launcherId == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }

                return launcherId;
            }
            // Finishing happens only when invoke is called, and Unit is returned so the caller
            // gets a value in every case.
            default: {
                this.activity.finish();
                return Unit.INSTANCE;
            }
        }
    }
}
