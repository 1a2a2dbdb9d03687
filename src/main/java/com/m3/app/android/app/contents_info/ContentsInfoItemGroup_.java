/*
 * A view group that shows a header and a card for a group of contents info items. Both
 * constructors call init_, which makes this view's injector current and gets the contents info
 * service and a launcher for its context. The first onFinishInflate inflates the item-group layout
 * into this view and notifies the injector. onViewChanged binds the header view and the card
 * through a ViewFinder.
 */
package com.m3.app.android.app.contents_info;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.m3.app.android.R;

import contentsinfo.ContentsInfoItemGroup;

import injection.ViewInjector;

import services.ContentsInfoLauncher;
import services.ContentsInfoService;

import viewbinding.ViewBindingOwner;
import viewbinding.ViewFinder;

public final class ContentsInfoItemGroup_
extends ContentsInfoItemGroup
implements ViewFinder,
ViewBindingOwner {
    /**
     * Guards against inflating the child layout into this view more than once if onFinishInflate
     * runs again.
     */
    public boolean inflated_ = false;
    public final ViewInjector injector = new ViewInjector(2);

    public ContentsInfoItemGroup_(Context context) {
        super(context);
        this.init_();
    }

    public ContentsInfoItemGroup_(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.init_();
    }

    public final void init_() {
        // This injector is the current one while the dependencies are set up
        ViewInjector injector = this.injector;
        ViewInjector previous = ViewInjector.current;
        // The earlier injector is restored once both dependencies are set.
        ViewInjector.current = injector;
        ViewInjector.register(this);
        this.contentsInfoService = ContentsInfoService.getInstance(this.getContext());
        Context context = this.getContext();
        this.contentsInfoLauncher = new ContentsInfoLauncher(context);
        ViewInjector.current = previous;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches this view's own children, which the inflated item-group layout provides.
        return this.findViewById(id);
    }

    @Override
    public void onViewChanged(ViewFinder viewFinder) {
        this.headerView = (TextView)viewFinder.internalFindViewById(R.id.header_view);
        this.contentsInfoCard = (ViewGroup)viewFinder.internalFindViewById(R.id.contents_info_card);
    }

    @Override
    public void onFinishInflate() {
        if (!this.inflated_) {
            this.inflated_ = true;
            // This view is passed as the root, so the layout's views become its children before
            // the injector is notified.
            ContentsInfoItemGroup_.inflate(this.getContext(), R.layout.contents_info_item_group, this);
            this.injector.notifyViewChanged(this);
        }
        // The base onFinishInflate runs on every call, whether or not the layout was inflated this
        // time.
        super.onFinishInflate();
    }
}
