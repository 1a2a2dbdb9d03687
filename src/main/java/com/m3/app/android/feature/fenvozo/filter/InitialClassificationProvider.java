/*
 * Serves FenvoZoFilterActivity as a Function0 with two roles chosen by kind. Kind 0 reads the
 * initial classification id from the activity's launch intent and returns it, or null if it is
 * absent. Any other kind finishes the activity and returns Unit, so callers must know which kind
 * they built to interpret the result.
 */
package com.m3.app.android.feature.fenvozo.filter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.m3.app.android.domain.fenvozo.model.FenvoZoMinorTherapeuticClassificationId;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InitialClassificationProvider implements Function0 {

    // Selects which of the merged lambda bodies runs.
    public final int kind;

    public final FenvoZoFilterActivity activity;

    public InitialClassificationProvider(FenvoZoFilterActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Held in a local of type Activity, so that getIntent and finish are called through the
        // platform type.
        Activity activity = this.activity;
        switch (this.kind) {
            case 0:
                int flag = FenvoZoFilterActivity.DEFAULT_FLAG;
                Intent intent = activity.getIntent();
                Serializable serializable;
                // On API 34 and above, the extra is read through p0.b_2.a. Below that level, the
                // untyped getSerializableExtra result is kept only if it is a
                // FenvoZoMinorTherapeuticClassificationId, so a missing or wrongly typed extra
                // yields null and the cast below cannot throw.
                if (Build.VERSION.SDK_INT >= 34) {
                    serializable = p0.b_2.a(intent);
                } else {
                    Class<FenvoZoMinorTherapeuticClassificationId> idClass = FenvoZoMinorTherapeuticClassificationId.class;
                    serializable = intent.getSerializableExtra("arg_fenvozo_filter_initial_classification_id");
                    if (!idClass.isInstance(serializable)) {
                        serializable = null;
                    }
                }
                // Returns null when no usable id was found, so the caller must handle a missing
                // initial selection.
                return (FenvoZoMinorTherapeuticClassificationId) serializable;
            default:
                // Finishes the activity and returns Unit.
                activity.finish();
                return Unit.INSTANCE;
        }
    }
}
