/*
 * Defers creation of a typed id: invoke wraps the stored int in one of four id classes chosen by
 * the variant, producing a new object on every call.
 */
package com.m3.app.android.feature.lifestyle.detail;

import com.m3.app.android.domain.lifestyle.model.LifestyleArticleId;
import com.m3.app.android.domain.valvaro.model.ValvaRoAreaId;
import com.m3.app.android.domain.valvaro.model.ValvaRoPrefectureId;
import com.m3.app.android.domain.mitaro.model.MitaRoArticleId;

import kotlin.jvm.functions.Function0;

public final class DetailIdFactory implements Function0<Object> {
    public final int $id;
    // Selects which id type is created; any other value returns the raw int.
    public final int $switch_field$;

    public DetailIdFactory(int id, int variant) {
        this.$switch_field$ = variant;
        this.$id = id;
    }

    @Override
    public final Object invoke() {
        int n = this.$switch_field$;
        switch (n) {
            case 0: {
                return new LifestyleArticleId(this.$id);
            }
            case 1: {
                return new ValvaRoPrefectureId(this.$id);
            }
            case 2: {
                return new ValvaRoAreaId(this.$id);
            }
            case 3: {
                return new MitaRoArticleId(this.$id);
            }
        }
        // Reached for any variant outside 0 to 3; the int is autoboxed, so for id 7 and variant 9
        // the caller gets an Integer 7 rather than an id type.
        return this.$id;
    }
}
