/*
 * Collapsible image area. onFinishInflate inflates the conference_images_view layout into this
 * view once and runs view injection. bindViews then stores the toggle button and image area, makes
 * the toggle show or hide the area, and calls setupViews.
 */
package com.m3.app.android.app.conference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import viewbinding.ViewBindingOwner;
import viewbinding.ViewFinder;

import viewinjection.ViewInjector;

public final class ConferenceImagesView_ extends ConferenceImagesView implements ViewFinder, ViewBindingOwner {
	public boolean inflated = false;
	public final ViewInjector injector = new ViewInjector(2);
	
	/**
	 * @param context コンテキスト
	 * @param attrs 属性セット
	 */
	public ConferenceImagesView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewInjector orgInjector = ViewInjector.current;
		ViewInjector.current = this.injector;
		// ViewInjector.current points at this view's injector only during inject(this) and is then
		// restored.
		ViewInjector.inject(this);
		ViewInjector.current = orgInjector;
	}

	/**
	 * Viewを取得
	 * @param viewId id
	 * @return View
	 */
    @SuppressWarnings("unchecked")
	@Override
	public final <T extends View> T findView(int viewId) {
		return (T)this.findViewById(viewId);
	}

	/**
	 * Viewを紐付けて初期化する
	 * @param finder ViewFinder
	 */
	@Override
	public void bindViews(final ViewFinder finder) {
		this.toggleButton = (ToggleButton) finder.findView(com.m3.app.android.R.id.toggle_button);
		this.imagesArea = (ViewGroup) finder.findView(com.m3.app.android.R.id.images_area);
		
		ToggleButton toggleButton = this.toggleButton;
		if (toggleButton != null) {
	    	toggleButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ConferenceImagesView imagesView = ConferenceImagesView_.this;
					// A checked toggle shows the area; unchecked uses GONE, so the hidden area
					// takes no layout space.
					imagesView.imagesArea.setVisibility(imagesView.toggleButton.isChecked() ? View.VISIBLE : View.GONE);
				}
			});
	    }
		this.setupViews();
	}

	/** {@inheritDoc} */
	@Override
	public void onFinishInflate() {
		// The inflated flag keeps a second onFinishInflate call from adding the layout's children
		// again.
		if (!this.inflated) {
			this.inflated = true;
			LinearLayout.inflate(this.getContext(), com.m3.app.android.R.layout.conference_images_view, this);
			this.injector.injectViews(this);
		}
		super.onFinishInflate();
	}
	
}
