/*
 * Wraps a medicine and a click action as a two-argument composable function. Invoke takes the
 * Composer from its first argument, renders one of two MedicineItem composables with the stored
 * medicine and action, and returns Unit.INSTANCE.
 */
package com.m3.app.android.feature.fenvozo.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a_2;

import com.m3.app.android.domain.fenvozo.model.FenvoZoMedicine;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FenvoZoSearchContentLambda implements Function2 {
    // Selects which medicine item composable is rendered
    public final int variant;
    public final FenvoZoMedicine medicine;
    public final Function0 action;

    public FenvoZoSearchContentLambda(FenvoZoMedicine medicine, Function0 action, int flags, int variant) {
        this.variant = variant;
        this.medicine = medicine;
        this.action = action;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.variant) {
            case 0:
                MedicineItemKt.MedicineItem(this.medicine, this.action, composer, a_2.D(1));
                return Unit.INSTANCE;
            // Any variant other than 0 lands here and uses the MedicineItem from the top package.
            // Both branches get identical arguments and differ only in which composable draws
            // them.
            default:
                com.m3.app.android.feature.fenvozo.top.MedicineItemKt.MedicineItem(this.medicine, this.action, composer, a_2.D(1));
                return Unit.INSTANCE;
        }
    }
}
