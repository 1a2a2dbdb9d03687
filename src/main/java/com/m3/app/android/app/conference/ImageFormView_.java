/*
 * One image entry in a form. onFinishInflate inflates the image_form layout into this view once
 * and runs view injection. bindViews stores the image, remove button, file name and title views,
 * and makes the remove button reset the entry.
 */
package com.m3.app.android.app.conference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import viewbinding.ViewBindingOwner;
import viewbinding.ViewFinder;

import viewinjection.ViewInjector;

import conferenceui.ImageFormBase;

public final class ImageFormView_ extends ImageFormBase implements ViewFinder, ViewBindingOwner {
	public boolean inflated = false;
	public final ViewInjector injector = new ViewInjector(2);

	public ImageFormView_(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    ViewInjector previousInjector = ViewInjector.current;
	    ViewInjector.current = this.injector;
	    // ViewInjector.current points at this view's injector only for inject(this) and is then
	    // restored.
	    ViewInjector.inject(this);
	    ViewInjector.current = previousInjector;
	}
    @Override @SuppressWarnings("unchecked") public final <T extends View> T findView(int viewId) {
    	return ((T) findViewById(viewId));
    }
    
    @Override
	public void bindViews(final ViewFinder finder) {
		this.imageView = (ImageView) finder.findView(com.m3.app.android.R.id.image_view);
		this.removeButton = (Button) finder.findView(com.m3.app.android.R.id.remove_button);
		this.filenameView = (TextView) finder.findView(com.m3.app.android.R.id.filename_view);
		this.titleEditText = (EditText) finder.findView(com.m3.app.android.R.id.title_edit_text);
		
		Button removeButton = this.removeButton;
		if (removeButton != null) {
	    	removeButton.setOnClickListener(new View.OnClickListener() {		
				@Override
				public void onClick(View v) {
					// 選択中の画像と入力内容をクリアする
					ImageFormBase form = ImageFormView_.this;
					// Clearing selectedImage as well as the visible views resets the entry's
					// state, and the remove button is hidden with GONE, taking no layout space.
					form.selectedImage = null;
					form.imageView.setImageBitmap(null);
					form.filenameView.setText("");
					form.titleEditText.setText("");
					form.removeButton.setVisibility(View.GONE);
				}
			});
	    }
		
	}
    
    @Override 
    public void onFinishInflate() {
        // The inflated flag limits the layout inflation and injection to the first onFinishInflate
        // call.
        if (!this.inflated) {
            this.inflated = true;
            RelativeLayout.inflate(this.getContext(), com.m3.app.android.R.layout.image_form, this);
            this.injector.injectViews(this);
        }
        super.onFinishInflate();
    }
}
