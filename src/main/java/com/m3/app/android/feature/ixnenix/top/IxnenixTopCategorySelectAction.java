/*
 * Callback that turns an int from the UI into an IxnenixCategoryId with Companion.fromValue and
 * asks the view model to select that category.
 */
package com.m3.app.android.feature.ixnenix.top;

import com.m3.app.android.domain.ixnenix.model.IxnenixCategoryId;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IxnenixTopCategorySelectAction implements Function1<Integer, Unit> {
    public final IxnenixTopViewModel viewModel;

    /**
     * Auto-unboxing the Integer throws NullPointerException when value is null.
     */
    public final Unit invoke(Integer value) {
        // The int value is mapped to a category id before selection.
        int intValue = value;
        IxnenixCategoryId.Companion.getClass();
        this.viewModel.selectCategory(IxnenixCategoryId.Companion.fromValue(intValue));
        return Unit.INSTANCE;
    }

    public IxnenixTopCategorySelectAction(IxnenixTopViewModel ixnenixTopViewModel) {
        this.viewModel = ixnenixTopViewModel;
    }
}
