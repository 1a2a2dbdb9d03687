/*
 * Shows a list of contents info items inside a fragment, with a close button. onCreate reads the
 * list from the intent before calling the base onCreate, then sets the layout. After each
 * setContentView the injector is notified with this activity. onViewChanged wires the close
 * button, gets a ContentsInfoFragment_ holding the list and the page name "m3comapp_7_2", and
 * subscribes to the fragment's events.
 */
package com.m3.app.android.app.contents_info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.m3.app.android.R;

import common.ContentsInfoSubscriber;

import contentsinfo.ContentsInfoActivity;
import contentsinfo.ContentsInfoFragment_;

import injection.ViewInjector;

import java.util.ArrayList;

import subscription.EventSubscription;

import ui.LifecycleScopes;

import viewbinding.ViewBindingOwner;
import viewbinding.ViewFinder;

public final class ContentsInfoActivity_
extends ContentsInfoActivity
implements ViewFinder,
ViewBindingOwner {
    public static final int defaultValue;
    public final ViewInjector injector = new ViewInjector(2);

    static {
        defaultValue = 0;
    }

    public final void readIntentExtras() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        // The list arrives as a Serializable and is cast to a raw ArrayList. If the key is
        // missing, the field keeps its earlier value.
        if (bundle.containsKey("contentsInfoList")) {
            this.contentsInfoList = (ArrayList)bundle.getSerializable("contentsInfoList");
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.getDelegate().findViewById(id);
    }

    /**
     * A new fragment instance is added only when the container holds none, such as a fragment
     * restored from saved state; otherwise the existing one is reused.
     */
    @Override
    public void onViewChanged(ViewFinder viewFinder) {
        View closeButton = viewFinder.internalFindViewById(R.id.close_button);
        // A layout without a close button simply gets no click handler.
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    Activity activity = ContentsInfoActivity_.this;
                    activity.finish();
                    // Passing 0 as the enter animation means no enter animation; the closing
                    // screen fades out.
                    activity.overridePendingTransition(0, android.R.anim.fade_out);
                }
            });
        }
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        ContentsInfoFragment_ contentsInfoFragment_;
        Fragment restored = fragmentManager.findFragmentById(R.id.contents_info_fragment);
        if (restored instanceof ContentsInfoFragment_) {
            contentsInfoFragment_ = (ContentsInfoFragment_) restored;
        } else {
            BackStackRecord backStackRecord = new BackStackRecord(fragmentManager);
            // A new fragment receives the list and the page name through its argument bundle.
            Bundle bundle = new Bundle();
            bundle.putSerializable("contentsInfoList", this.contentsInfoList);
            bundle.putString("eopPageName", "m3comapp_7_2");
            contentsInfoFragment_ = new ContentsInfoFragment_();
            contentsInfoFragment_.v0(bundle);
            backStackRecord.doAddOp(R.id.contents_info_fragment, contentsInfoFragment_, null, 1);
            backStackRecord.c();
        }
        ((EventSubscription)contentsInfoFragment_.events.as(LifecycleScopes.from(contentsInfoFragment_))).subscribe(new ContentsInfoSubscriber(contentsInfoFragment_));
    }

    @Override
    public void onCreate(Bundle bundle) {
        // This injector is the current one while the extras are read
        ViewInjector injector = this.injector;
        ViewInjector previous = ViewInjector.current;
        ViewInjector.current = injector;
        ViewInjector.register(this);
        // Extras are read before the base onCreate, so the list is already set when onViewChanged
        // builds the fragment's arguments.
        this.readIntentExtras();
        super.onCreate(bundle);
        // The earlier injector is restored before setContentView, which starts view binding.
        ViewInjector.current = previous;
        this.setContentView(R.layout.activity_contents_info);
    }

    @Override
    public void setContentView(int layoutResId) {
        // The injector is notified only after the layout is attached; all three overloads keep
        // this order.
        super.setContentView(layoutResId);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        // Only the field is refreshed. onViewChanged is not run again, so a fragment already added
        // keeps the list it was created with.
        super.setIntent(intent);
        this.readIntentExtras();
    }
}
