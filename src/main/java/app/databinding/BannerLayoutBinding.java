/*
 * Inflates or binds a banner layout with a LinearLayout root and collects its nine child views
 * into final fields. inflate builds the view tree and hands it to bind, which does every lookup.
 * bind can also be called on a tree inflated elsewhere, and both paths apply the same checks. A
 * binding is returned only when every child is present, so callers can use each field without a
 * null check.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.m3.app.android.R;

import com.m3.app.android.feature.common.view.customizearea.MtBannerView;

import androidx.viewbinding.ViewBinding;

public final class BannerLayoutBinding implements ViewBinding {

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
     * Arguments are positional, and several share a type: five TextViews and two LinearLayouts.
     * Swapping two of them compiles but wires the wrong view to a field. bind passes them in
     * exactly this order.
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

    /**
     * Inflates {@code banner_layout} and, when asked, adds it to the parent.
     */
    @NonNull
    public static BannerLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToRoot false so the inflater can build layout params
        // that suit that parent without attaching. The view is then added by hand only when
        // attachToParent is true. With false, the caller must add the returned root.
        View root = inflater.inflate(R.layout.banner_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BannerLayoutBinding bind(@NonNull View rootView) {
        // Lookups run in a fixed order, and the first missing ID stops bind with a
        // NullPointerException carrying that ID's full resource name. Later IDs are not checked,
        // so fixing one missing view can reveal the next.
        LinearLayout bannerContainer = rootView.findViewById(R.id.banner_container);
        if (bannerContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.banner_container)));
        }
        Button actionButton = rootView.findViewById(R.id.action_button);
        if (actionButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.action_button)));
        }
        TextView headerText = rootView.findViewById(R.id.header_text);
        if (headerText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.header_text)));
        }
        MtBannerView bannerView = rootView.findViewById(R.id.banner_view);
        if (bannerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.banner_view)));
        }
        TextView subtitleText = rootView.findViewById(R.id.subtitle_text);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.subtitle_text)));
        }
        TextView descriptionText = rootView.findViewById(R.id.description_text);
        if (descriptionText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.description_text)));
        }
        ImageButton closeButton = rootView.findViewById(R.id.close_button);
        if (closeButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.close_button)));
        }
        TextView captionText = rootView.findViewById(R.id.caption_text);
        if (captionText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.caption_text)));
        }
        TextView footerText = rootView.findViewById(R.id.footer_text);
        if (footerText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.footer_text)));
        }
        // The root is cast last, so a root that is not a LinearLayout fails with
        // ClassCastException only after all nine children were found.
        return new BannerLayoutBinding((LinearLayout) rootView, bannerContainer, actionButton, headerText, bannerView, subtitleText, descriptionText, closeButton, captionText, footerText);
    }

    /**
     * Returns the outer LinearLayout, not bannerContainer, which is one of its children.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
