/*
 * Adapts a checkable, clickable row to the Compose content shape (Composer, Int) -> Unit. The
 * first constructor fixes kind 0 and renders FilterItem for a therapeutic classification. The
 * second fixes kind 1 and renders CityCheckboxRow for a text label with an integer. item holds
 * either the classification or the string, so the cast in invoke is correct only because each
 * constructor sets both item and kind.
 */
package com.m3.app.android.feature.fenvozo.filter;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a_2;

import app.fenvozo.summary.FenvoZoMinorTherapeuticClassification;

import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionCityScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenContentWrapper implements Function2 {

    // Selects which of the merged lambda bodies runs.
    public final int kind;

    /**
     * Typed as Object because it holds a classification for kind 0 and a String for kind 1.
     */
    public final Object item;

    public final Function0 onClick;

    /**
     * Has a different role per kind: it is combined into the last FilterItem argument for kind 0,
     * and passed as CityCheckboxRow's second argument for kind 1.
     */
    public final int value;

    public final boolean checked;

    /**
     * Sets kind to 0, pairing the classification with FilterItem.
     */
    public ScreenContentWrapper(FenvoZoMinorTherapeuticClassification classification, boolean checked, Function0 onClick, int value) {
        this.kind = 0;
        this.item = classification;
        this.checked = checked;
        this.onClick = onClick;
        this.value = value;
    }

    /**
     * Sets kind to 1, pairing the string with CityCheckboxRow.
     */
    public ScreenContentWrapper(String text, int value, boolean checked, Function0 onClick, int flags) {
        this.kind = 1;
        this.item = text;
        this.value = value;
        this.checked = checked;
        this.onClick = onClick;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // Passes a_2.D(value | 1); for example value 4 becomes 5, while value 5 stays 5.
                FilterItemKt.FilterItem((FenvoZoMinorTherapeuticClassification) this.item, this.checked, this.onClick, composer, a_2.D(this.value | 1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                // Here value goes through unchanged, and the last argument is always a_2.D(1).
                SearchConditionCityScreenKt.CityCheckboxRow((String) this.item, this.value, this.checked, this.onClick, composer2, a_2.D(1));
                return Unit.INSTANCE;
        }
    }
}
