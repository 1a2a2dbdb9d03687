/*
 * Click handler for one list position. invoke looks up the item at the stored index when it runs,
 * passes that element to onItemClick and returns Unit.
 */
package com.m3.app.android.feature.valvaro.searchresult;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SearchResultItemClickLambda implements Function0 {

    public final int index;

    public final List items;

    public final Function1 onItemClick;

    public final int id;

    public SearchResultItemClickLambda(int index, int id, List items, Function1 onItemClick) {
        this.id = id;
        this.onItemClick = onItemClick;
        this.items = items;
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.id) {
            case 0:
                // The lookup happens at click time, so the list must still hold the index;
                // otherwise List.get throws IndexOutOfBoundsException.
                this.onItemClick.invoke(this.items.get(this.index));
                return Unit.INSTANCE;
            default:
                this.onItemClick.invoke(this.items.get(this.index));
                return Unit.INSTANCE;
        }
    }
}
