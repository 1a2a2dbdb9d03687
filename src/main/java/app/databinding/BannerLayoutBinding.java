package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.m3.app.android.feature.common.view.customizearea.MtBannerView;

import binding.BindingHolder;

/**
 * Banner binding with a MtBannerView, action and close buttons, and five text views.
 */
public final class BannerLayoutBinding implements BindingHolder {

    @NonNull
    public final Button actionButton;

    @NonNull
    public final LinearLayout bannerContainer;

    @NonNull
    public final MtBannerView bannerView;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final TextView subtitleText;

    /**
     * Five TextView arguments are assigned by position: header, subtitle, description, caption,
     * footer. Any reordering is silent at compile time.
     */
    public BannerLayoutBinding(@NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull Button button, @NonNull TextView textView, @NonNull MtBannerView mtBannerView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull ImageButton imageButton, @NonNull TextView textView4, @NonNull TextView textView5) {
        this.rootView = linearLayout;
        this.bannerContainer = linearLayout2;
        this.actionButton = button;
        this.headerText = textView;
        this.bannerView = mtBannerView;
        this.subtitleText = textView2;
        this.descriptionText = textView3;
        this.closeButton = imageButton;
        this.captionText = textView4;
        this.footerText = textView5;
    }

    @Override // binding.BindingHolder
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
