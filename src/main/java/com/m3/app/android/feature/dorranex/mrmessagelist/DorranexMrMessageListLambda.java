/*
 * Zero-argument callback bound to a DorranexMrMessageListActivity. Its selector chooses between
 * reading the launcher id from the launching intent (0) and finishing the activity (any other
 * value).
 */
package com.m3.app.android.feature.dorranex.mrmessagelist;

import com.m3.app.android.domain.eop.LauncherId;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DorranexMrMessageListLambda implements Function0 {
    public final int switchingField;
    public final DorranexMrMessageListActivity activity;

    public DorranexMrMessageListLambda(DorranexMrMessageListActivity dorranexMrMessageListActivity, int switchingField) {
        this.switchingField = switchingField;
        this.activity = dorranexMrMessageListActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        DorranexMrMessageListActivity activity = this.activity;
        switch (this.switchingField) {
            case 0:
                // The extra must be a LauncherId. A missing extra and an extra of another type
                // both become null and end in IllegalArgumentException.
                Serializable serializableExtra = activity.getIntent().getSerializableExtra("arg_launcher_id");
                LauncherId launcherId = serializableExtra instanceof LauncherId ? (LauncherId) serializableExtra : null;
                if (launcherId != null) {
                    return launcherId;
                }
                throw new IllegalArgumentException("Required value was null.");
            default:
                // Any selector other than 0 ends here, finishing the activity.
                activity.finish();
                return Unit.INSTANCE;
        }
    }
}
