package app.layout.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.CommonUtils;

/**
 * Wraps a header item's ConstraintLayout root with three TextView fields, an AppCompatImageView
 * and a badge TextView, built either by the constructor from known views or by bind from a root
 * view. bind looks up six ids under the root in a fixed order through
 * CommonUtils.findViewByIdRecursive and stops at the first one not found. The labeled block then
 * exits with id set to that lookup, and its resource name goes into a NullPointerException.
 * DetailBinding and PostDetailBinding hold an instance of this class as their header field.
 */
public final class HeaderItemBinding implements androidx.viewbinding.ViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final TextView titleText;
    @NonNull public final TextView subtitleText;
    @NonNull public final TextView detailText;
    @NonNull public final AppCompatImageView iconView;
    @NonNull public final TextView badgeText;

    public HeaderItemBinding(
            @NonNull ConstraintLayout root, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView detailText,
            @NonNull AppCompatImageView iconView, @NonNull TextView badgeText) {
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.iconView = iconView;
        this.badgeText = badgeText;
    }

    @NonNull
    public static HeaderItemBinding bind(@NonNull View view) {
        // The id of the current lookup is kept so a missing view can be reported by its resource name.
        int id;
        // Every successful path returns inside this block, so falling out of it always means a
        // lookup returned null.
        missingId: {
            id = 2131230821;
            TextView titleText = (TextView) CommonUtils.findViewByIdRecursive(id, view);
            if (titleText == null) {
                break missingId;
            }

            id = 2131230894;
            // The ImageView at this id must be present for bind to succeed, but no field keeps it.
            ImageView image = (ImageView) CommonUtils.findViewByIdRecursive(id, view);
            if (image == null) {
                break missingId;
            }

            id = 2131231264;
            TextView subtitleText = (TextView) CommonUtils.findViewByIdRecursive(id, view);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131231267;
            TextView detailText = (TextView) CommonUtils.findViewByIdRecursive(id, view);
            if (detailText == null) {
                break missingId;
            }

            id = 2131231470;
            // A view of another class at this id throws ClassCastException here rather than the
            // missing-view exception.
            AppCompatImageView iconView = (AppCompatImageView) CommonUtils.findViewByIdRecursive(id, view);
            if (iconView == null) {
                break missingId;
            }

            id = 2131231472;
            TextView badgeText = (TextView) CommonUtils.findViewByIdRecursive(id, view);
            if (badgeText == null) {
                break missingId;
            }

            // Five of the six found views go to the constructor, and the root is cast to
            // ConstraintLayout.
            return new HeaderItemBinding((ConstraintLayout) view,
                    titleText,
                    subtitleText,
                    detailText,
                    iconView,
                    badgeText);
        }
        // getResourceName throws Resources.NotFoundException instead if id is not a resource these
        // Resources know.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
