/*
 * A footer button view. The constructor makes this view's injector the static current one just
 * long enough to register the view. onFinishInflate then inflates button_footer into the view once
 * and notifies the injector. onViewChanged looks up the label and badge children through findView
 * and applies each TypedArray from attributes to the label.
 */
package com.m3.app.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import ap.ViewBindingOwner;
import ap.ViewFinder;

import com.m3.app.android.R;

import gc.ViewInjector;

import java.util.Iterator;

import xi.ContentsDetailPage;

public final class FooterButton_ extends ContentsDetailPage implements ViewBindingOwner, ViewFinder {
    public boolean inflated = false;
    public final ViewInjector injector = new ViewInjector(2);

    public FooterButton_(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The previous current injector is saved and restored, so registration reaches this view's
        // injector without changing the one seen by other code.
        final ViewInjector previousInjector = ViewInjector.current;
        ViewInjector.current = injector;
        ViewInjector.registerListener(this);
        ViewInjector.current = previousInjector;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes the layout inflate only once, even if onFinishInflate runs again.
        if (!inflated) {
            inflated = true;
            View.inflate(getContext(), R.layout.button_footer, this);
            injector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public final <T extends View> T findView(int resId) { return (T) findViewById(resId); }

    @Override
    public final void onViewChanged(ViewBindingOwner bindingOwner) {
        labelView = (TextView) bindingOwner.findView(R.id.label_view);
        badgeView = (View) bindingOwner.findView(R.id.badge_view);

        TypedArray typedArray;

        // The update clause sets the label text from index 1 after the body runs, so the text is
        // set even when there is no icon.
        for (Iterator<TypedArray> iter = attributes.a().iterator(); iter.hasNext(); labelView.setText(typedArray.getText(1))) {
            typedArray = (TypedArray) iter.next();
            Drawable icon = typedArray.getDrawable(0);
            if (icon != null) {
                //noinspection deprecation
                icon.setColorFilter(getResources().getColor(R.color.footer_icon), PorterDuff.Mode.SRC_IN);
                // Passing the icon in the second position places it above the label text.
                labelView.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            }
        }
    }

}
