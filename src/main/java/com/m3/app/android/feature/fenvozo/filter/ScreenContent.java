/*
 * Adapts one text value to the Compose content shape (Composer, Int) -> Unit. It calls one of six
 * text composables chosen by kind, each with the same text. The choices are FilterText, a search
 * title, a section title from one of several screens, or a nickname label. The second argument is
 * unboxed and then discarded, and each call passes a_2.D(1) as its last argument instead. Every
 * branch returns Unit.
 */
package com.m3.app.android.feature.fenvozo.filter;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a_2;

import com.m3.app.android.feature.fenvozo.search.FenvoZoSearchTitleKt;
import com.m3.app.android.feature.lifestyle.detail.LifestyleDetailKt;
import com.m3.app.android.feature.news.detail.NewsCommentFormKt;
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionTopScreenKt;
import com.m3.app.android.feature.mitaro.detail.MitaRoDetailKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenContent implements Function2 {

    // Selects which of the merged lambda bodies runs.
    public final int kind;

    /**
     * The only data handed to the composable; each branch passes it unchanged.
     */
    public final String text;

    public ScreenContent(String text, int flags, int kind) {
        this.kind = kind;
        this.text = text;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Kinds 0 to 4 select the composables in the order written, and any other value, for
        // example 5 or -1, renders MitaRoDetailKt.SectionTitle.
        switch (this.kind) {
            case 0:
                // obj must be the Composer, and the unboxing on the next line throws if obj2 is
                // null or not a Number.
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // Kind 0 is the only branch that renders this package's FilterText.
                FilterTextKt.FilterText(this.text, composer, a_2.D(1));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                FenvoZoSearchTitleKt.FenvoZoSearchTitle(this.text, composer2, a_2.D(1));
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                LifestyleDetailKt.SectionTitle(this.text, composer3, a_2.D(1));
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                ((Number) obj2).intValue();
                NewsCommentFormKt.NicknameLabel(this.text, composer4, a_2.D(1));
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                ((Number) obj2).intValue();
                SearchConditionTopScreenKt.SectionTitle(this.text, composer5, a_2.D(1));
                return Unit.INSTANCE;
            default:
                Composer composer6 = (Composer) obj;
                ((Number) obj2).intValue();
                MitaRoDetailKt.SectionTitle(this.text, composer6, a_2.D(1));
                return Unit.INSTANCE;
        }
    }
}
