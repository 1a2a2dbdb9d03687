/*
 * View click listener whose variant picks the target's type. Variant 0 treats target as an
 * IxnenixPostTopicBottomSheetDialogFragment, sets its post type to Lifestyle and dismisses the
 * sheet; any other value runs an IxnenixTopicListItem's onClick action.
 */
package com.m3.app.android.feature.ixnenix.top;

import android.view.View;

public final class IxnenixTopClickHandler implements View.OnClickListener {
    public final int variant;
    /**
     * Untyped so that one class can serve both targets; a target that does not match the variant
     * throws ClassCastException on click.
     */
    public final Object target;

    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                IxnenixPostTopicBottomSheetDialogFragment.PostType postType = IxnenixPostTopicBottomSheetDialogFragment.PostType.Lifestyle;
                IxnenixPostTopicBottomSheetDialogFragment ixnenixPostTopicBottomSheetDialogFragment = (IxnenixPostTopicBottomSheetDialogFragment) this.target;
                ixnenixPostTopicBottomSheetDialogFragment.setPostType(postType);
                ixnenixPostTopicBottomSheetDialogFragment.dismissSheet();
                return;
            default:
                ((IxnenixTopicListItem) this.target).getOnClick().invoke();
                return;
        }
    }

    public IxnenixTopClickHandler(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }
}
